package com.melbelia.waytravel.ui.user;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.melbelia.waytravel.AppTestCase;

import java.util.Base64;

import static org.robolectric.Shadows.shadowOf;

/** Taps and reads for the personal-centre screens. */
abstract class UserScreens extends AppTestCase {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
