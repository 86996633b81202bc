/*
 * Follows the agreement link on the first login screen to ArticleActivity and checks both the
 * screen and what is served. The intent's type "4" gives the "用户协议" title and a WebView URL on the
 * stub server. The page is then fetched over a real HTTP connection, and its HTML is checked for
 * the heading.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleActivityTest extends AppTestCase {

    @Test
    public void agreementLinkOpensTheServedArticle() throws Exception {
        LoginFirstActivity login = start(LoginFirstActivity.class, null);
        // The link is tapped only after the startup dialog is closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        login.findViewById(R.id.txt_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = waitForStart(login, ArticleActivity.class);
        assertEquals("4", intent.getStringExtra("type"));
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();

        Toolbar toolbar = article.findViewById(R.id.toolbar_article_detail);
        assertEquals("用户协议", ((TextView) toolbar.getChildAt(0)).getText().toString());
        String url = shadowOf((WebView) article.findViewById(R.id.aty_article_web)).getLastLoadedUrl();
        // The URL is built from the stub server's port, so the WebView must point at the local
        // server.
        assertEquals("http://127.0.0.1:" + server.port() + "/tsapi/userProtocol", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = page.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        // Decoded as UTF-8 so the Chinese heading can be matched.
        assertTrue(body.toString("UTF-8").contains("<h2>用户协议</h2>"));
    }
}
