/*
 * Tests where the splash screen routes once its permissions are held: launch grants all eight up
 * front, so the splash goes straight to its server checks. The route depends on the session and
 * the unfinished-order query. It goes home after a delay, or to login when the query fails or the
 * session is rejected.
 */
package com.melbelia.waytravel.ui.auth;

import android.Manifest;
import android.os.Looper;

import com.library.http.Http;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashRouteTest extends AppTestCase {

    private SplashActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        return start(SplashActivity.class, null);
    }

    @Test
    public void signedInUserWithoutOrderGoesHomeAfterThreeSeconds() {
        signIn();
        SplashActivity splash = launch();
        // PostingsAdd appearing in Hawk marks that the order check has answered; at that point no
        // screen may have been started yet.
        waitFor(() -> Hawk.contains("PostingsAdd"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Moving the looper clock on three seconds runs the delayed start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForStart(splash, MainActivity.class);
    }

    @Test
    public void failedOrderCheckOpensLoginWhenSignedOutAndClosesTheSplash() {
        // With first_in already false and no session, a failed fetchNotFinish must lead to login
        // rather than the guide.
        Hawk.put("first_in", false);
        server.failNext("order/fetchNotFinish", StubServer.BAD_STATE, "服务繁忙");
        SplashActivity splash = launch();
        waitForStart(splash, LoginFirstActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void invalidSessionClearsItAndOpensLogin() {
        signIn();
        // Hawk still holds a valid session but the client sends "expired", so the server rejects
        // it and the screen must clear the stored session and login flag.
        Http.user_session = "expired";
        SplashActivity splash = launch();
        waitForStart(splash, LoginFirstActivity.class);
        assertFalse(Hawk.contains("user_session"));
        assertFalse(Hawk.contains("has_login"));
    }
}
