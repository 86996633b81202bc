package com.melbelia.waytravel.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.library.http.Http;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.api.OrderApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Makes PHONE's trips in the states a test needs, through the order API and the driver stand-in. */
abstract class TripTestCase extends AppTestCase {
    static final String UNPAID = "accept arrive start end settle", PAID = UNPAID + " pay", DONE = PAID + " evaluate";

    /** Orders a trip (booked an hour ahead when booked) and runs the actions on it; returns its id. */
    String trip(boolean booked, String to, String actions) {
        OrderApi api = Http.http.createApi(OrderApi.class);
        api.orderSubmit(39.915, 116.404, 39.915, 116.404, 39.93, 116.43, "天安门", to, "", "",
                booked ? String.valueOf(System.currentTimeMillis() + 3600000) : "", "天安门", to, "").toBlocking().first();
        String id = server.unfinishedOrder(PHONE).orderId;
        Map<String, String> trip = new HashMap<>();
        trip.put("km", "5");
        trip.put("minutes", "10");
        for (String a : actions.split(" ")) {
            if (a.equals("cancel")) api.cancelAccept(id, "行程有变").toBlocking().first();
            else if (a.equals("evaluate")) api.evaluate(id, 5, "好").toBlocking().first();
            else if (!a.isEmpty()) server.driver(a, id, trip);
        }
        return id;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen another one asked for, with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = waitForStart(from, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
