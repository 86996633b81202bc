/*
 * Shared helpers for the user-screen tests: the bytes of a fixed PNG image, used as an avatar file
 * and compared with what the server stores, and a text setter.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Activity;
import android.widget.TextView;

import com.melbelia.waytravel.AppTestCase;

import java.util.Base64;

/** Taps and reads for the personal-centre screens. */
abstract class UserScreens extends AppTestCase {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }
}
