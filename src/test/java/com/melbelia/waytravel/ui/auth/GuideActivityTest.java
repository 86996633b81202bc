/*
 * Tests the three-page guide: the confirm button shows only on the last page, where the page dots
 * hide. Clicking it stores first_in as false and opens login, or the main screen for a signed-in
 * user. swipeTo moves the pager directly and idles the main looper so page-change listeners have
 * run before any visibility is checked.
 */
package com.melbelia.waytravel.ui.auth;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestCase {

    private static void swipeTo(GuideActivity guide, int page) {
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lastPageButtonStoresFirstInAndOpensLogin() {
        GuideActivity guide = start(GuideActivity.class, null);
        View button = guide.findViewById(R.id.btn_confirm), dots = guide.findViewById(R.id.ll_circle);
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        swipeTo(guide, 1);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, dots.getVisibility());
        swipeTo(guide, 2);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        button.performClick();
        // Hawk.get with a default of true yields false only if the button wrote first_in as false.
        assertFalse(Hawk.get("first_in", true));
        waitForStart(guide, LoginFirstActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void signedInUserGoesHomeAndBackFromLastPageHidesButton() {
        signIn();
        // signIn stores first_in as false, so it is deleted here to let the button's own write be
        // checked.
        Hawk.delete("first_in");
        GuideActivity guide = start(GuideActivity.class, null);
        View button = guide.findViewById(R.id.btn_confirm);
        swipeTo(guide, 2);
        // Going back from the last page must hide the button again, not just show it once.
        swipeTo(guide, 1);
        assertEquals(View.GONE, button.getVisibility());
        swipeTo(guide, 2);
        button.performClick();
        assertFalse(Hawk.get("first_in", true));
        waitForStart(guide, MainActivity.class);
    }
}
