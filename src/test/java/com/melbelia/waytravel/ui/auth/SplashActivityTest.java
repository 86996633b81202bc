/*
 * Tests the splash screen's permission step on its own, without the server from the base class.
 * The screen asks for eight permissions when it starts, and answer replies to that request with
 * every result set to one value. A full grant must open the guide and finish the splash; a denial
 * must keep it open with a toast.
 */
package com.melbelia.waytravel.ui.auth;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO};

    private SplashActivity answer(int result) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Takes the prompt's intent off the queue so later getNextStartedActivity calls see only
        // what the splash starts itself.
        shadowOf(splash).getNextStartedActivity(); // the system's permission prompt
        assertEquals(PERMS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        int[] results = new int[PERMS.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Grant results passed to the callback don't change what permission checks report, so
            // for a granted answer the application must hold the permissions too.
            shadowOf(splash.getApplication()).grantPermissions(PERMS);
        }
        // Robolectric does not answer permission requests, so the callback is called directly with
        // the request code the screen used.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, PERMS, results);
        return splash;
    }

    @Test
    public void freshInstallWithPermissionsOpensGuide() {
        SplashActivity splash = answer(PackageManager.PERMISSION_GRANTED);
        // With nothing stored in Hawk, a granted start goes to the guide.
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void refusedPermissionsKeepSplashWithMessage() {
        SplashActivity splash = answer(PackageManager.PERMISSION_DENIED);
        assertEquals("应用无法启动：没有获得相关权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
