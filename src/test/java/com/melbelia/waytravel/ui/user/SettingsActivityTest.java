/*
 * Checks the settings screen: the article rows, the links to phone change and feedback, and
 * logout. The article rows use the document list that the screen loads on opening. Each opens
 * ArticleActivity with a type, a link and a title; if that load fails, the rows start nothing.
 * Logout asks first: cancel keeps the session, and confirm clears it and opens login.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.widget.Toolbar;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends UserScreens {

    @Test
    public void rowsOpenArticlesAndScreensAndLogoutClearsSession() {
        signIn();
        SettingsActivity settings = start(SettingsActivity.class, null);
        // Waits for the document load to end, since the article rows need it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        int[] rows = {R.id.rl_about, R.id.rl_guide, R.id.rl_clause, R.id.rl_help};
        // Each entry holds type, link and toolbar title for the row at the same index, so rl_help
        // gives "5", "/help" and "帮助与反馈".
        String[][] pages = {{"1", "/about", "关于我们"}, {"2", "/driver", "乘客指南"}, {"3", "/law", "法律条款"},
                {"5", "/help", "帮助与反馈"}};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            Intent page = waitForStart(settings, ArticleActivity.class);
            assertEquals(pages[i][0], page.getStringExtra("type"));
            assertEquals(pages[i][1], page.getStringExtra("articleLink"));
            // The article screen is built from the intent the row sent, and its toolbar title must
            // match.
            ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, page).setup().get();
            assertEquals(pages[i][2], ((Toolbar) article.findViewById(R.id.toolbar_article_detail)).getTitle());
        }
        click(settings, R.id.rl_phone);
        waitForStart(settings, ModifyPhoneFirstActivity.class);
        click(settings, R.id.rl_feedback);
        waitForStart(settings, FeedbackActivity.class);

        click(settings, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // Cancelling the logout dialog leaves the session in place.
        assertTrue(Hawk.contains("user_session"));
        click(settings, R.id.btn_logout);
        // Confirming removes the session and has_login, opens login and finishes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        waitForStart(settings, LoginFirstActivity.class);
        assertFalse(Hawk.contains("user_session"));
        assertFalse(Hawk.contains("has_login"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void articleRowsStayInertWhenDocumentFails() {
        signIn();
        // With the document request failing, tapping an article row starts no screen.
        server.failNext("user/document", StubServer.BAD_STATE, "服务繁忙");
        SettingsActivity settings = start(SettingsActivity.class, null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(settings, R.id.rl_about);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
