/*
 * Sets the home and company addresses through the place search screen and checks what the screen
 * shows and what the stub server stores. Each row tap must start QueryAddress for a result. The
 * test answers that request with a PoiInfo, the screen saves the place, and a second screen loads
 * both places back from the server.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.ui.address.QueryAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyAddressActivityTest extends UserScreens {

    /** Taps the row and answers QueryAddress with the place. */
    private static void choose(MyAddressActivity screen, int row, String name, double lat, double lng) {
        click(screen, row);
        // The row tap must have started QueryAddress for a result; its intent is kept so the reply
        // goes to that request.
        Intent query = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(QueryAddress.class.getName(), query.getComponent().getClassName());
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        // The stored address is the name plus "路1号", so "望京SOHO" becomes "望京SOHO路1号", which the
        // test checks later.
        poi.address = name + "路1号";
        poi.location = new LatLng(lat, lng);
        // The place is handed back under the key "poiInfo" with RESULT_OK, as if chosen in
        // QueryAddress.
        shadowOf(screen).receiveResult(query, Activity.RESULT_OK, new Intent().putExtra("poiInfo", poi));
    }

    @Test
    public void homeAndCompanyAreSetThroughQueryAddressAndShown() {
        signIn();
        MyAddressActivity screen = start(MyAddressActivity.class, null);
        // Waits for the loading dialog to close, so the fields hold what the server returned.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Joining both texts gives "" only when both addresses start empty.
        assertEquals("", text(screen, R.id.address_home) + text(screen, R.id.address_company));
        choose(screen, R.id.rl_home, "望京SOHO", 39.996, 116.481);
        waitFor(() -> text(screen, R.id.address_home).equals("望京SOHO"));
        choose(screen, R.id.rl_company, "国贸大厦", 39.909, 116.460);
        waitFor(() -> text(screen, R.id.address_company).equals("国贸大厦"));
        // The stub server keeps home at index 1 and company at index 2 of the user's addresses.
        Map<String, Object> home = server.user(PHONE).addresses.get(1);
        assertEquals("望京SOHO路1号", home.get("address"));
        assertEquals(39.996, (Double) home.get("latitude"), 1e-9);
        assertEquals(116.481, (Double) home.get("longitude"), 1e-9);
        assertEquals("国贸大厦", server.user(PHONE).addresses.get(2).get("name"));

        // A fresh screen must show both places, so they come from the server and not from the
        // first screen's state.
        MyAddressActivity again = start(MyAddressActivity.class, null);
        waitFor(() -> text(again, R.id.address_home).equals("望京SOHO") && text(again, R.id.address_company).equals("国贸大厦"));
    }
}
