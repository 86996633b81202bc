/*
 * Tests the ride-now page inside MainActivity against the server. It covers the location fix, car
 * markers asked for again every ten seconds, and ordering only once a destination is picked. It
 * also covers a fix that arrives after the screen is destroyed, and the settling or unpaid dialog
 * shown instead of ordering. The fix comes from the static LocationClient.setFix, so restoreFix
 * sets it back after each test. ridePage takes fragment 0 of the main screen as the ride page.
 */
package com.melbelia.waytravel.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.address.OrderQueryAddress;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImmediateCarFragmentTest extends AppTestCase {

    @After
    public void restoreFix() {
        // Without this, a test that moves the fix would leave it moved for the tests after it.
        LocationClient.setFix(39.915119, 116.403963, "北京市东城区东长安街");
    }

    private static View ridePage(MainActivity main) {
        // Relies on the ride fragment being first in the fragment manager's list.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static void pickEnd(MainActivity main, View page) {
        click(page.findViewById(R.id.txt_endAddress));
        Intent pick = waitForStart(main, OrderQueryAddress.class);
        // Feeds back the place OrderQueryAddress would return, so the page takes 外滩 as its end
        // address.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, placeResult("外滩", "上海市黄浦区中山东一路", 31.240092, 121.497234));
    }

    @Test
    public void fixShowsStartAndNearbyCarsThenOrderingCreatesTheOrder() {
        LocationClient.setFix(31.2304, 121.4737, "上海市黄浦区人民大道");
        signIn();
        MainActivity main = start(MainActivity.class, null);
        View page = ridePage(main);
        BaiduMap map = ((MapView) page.findViewById(R.id.bmapView)).getMap();
        waitFor(() -> map.getOverlays().size() == 3); // the three seed cars within 5 km of the fix
        assertEquals("上海市黄浦区人民大道", text(page, R.id.txt_startAddress));
        assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-9);
        // Clearing the overlays means a count of three can come back only from a fresh query by
        // the periodic refresh.
        map.getOverlays().clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> map.getOverlays().size() == 3); // asked again 10 s later

        click(page.findViewById(R.id.txt_userCar));
        assertEquals("请选择您的目的地", ShadowToast.getTextOfLatestToast());
        // Without a destination, no order may reach the server.
        assertNull(server.unfinishedOrder(PHONE));

        pickEnd(main, page);
        assertEquals("外滩", text(page, R.id.txt_endAddress));
        click(page.findViewById(R.id.txt_userCar));
        waitForStart(main, OrderHandleActivity.class);
        // Ordering opens the order screen and closes the main one.
        assertTrue(main.isFinishing());
        StubServer.Order o = server.unfinishedOrder(PHONE);
        // The new order's from fields must come from the fix and its to fields from the picked
        // place.
        assertEquals("10", o.state);
        assertEquals("上海市黄浦区人民大道", o.fromAddress);
        assertEquals("外滩", o.toName);
        assertEquals("上海市黄浦区中山东一路", o.toAddress);
        assertEquals(121.4737, o.fromLng, 1e-9);
        assertEquals(31.240092, o.toLat, 1e-9);
        assertEquals(0, o.consultTime);
    }

    @Test
    public void fixOnItsWayWhenTheScreenClosesIsDropped() {
        signIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabs = (ViewGroup) ((XTabLayout) c.get().findViewById(R.id.aty_wallet_tab_layout)).getChildAt(0);
        click(tabs.getChildAt(1));
        // Switching to tab 1 and back makes the page ask for a fix; destroying the screen at once
        // and then idling lets that fix arrive after destroy, and the test passes as long as
        // nothing throws.
        assertTrue(tabs.getChildAt(0).performClick()); // the page is shown again and asks for a fix
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settlingOrUnpaidOrderShowsItsDialogInsteadOfOrdering() {
        signIn();
        // The order is put straight into the server for PHONE's user, and the driver actions
        // through end leave it waiting to be settled.
        StubServer.Order o = new StubServer.Order();
        o.orderId = "1";
        o.userId = server.user(PHONE).userId;
        o.postingsAdd = "0";
        server.orders.put(o.orderId, o);
        for (String action : new String[]{"accept", "arrive", "start", "end"}) {
            server.driver(action, o.orderId, new HashMap<>());
        }
        MainActivity main = start(MainActivity.class, null);
        // At start, the main screen checks for an unfinished order and shows a dialog for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog settling = ShadowDialog.getLatestDialog();
        assertEquals("您还有未完成订单，正在\n等待司机处理", text(settling.getWindow().getDecorView(), R.id.dialog_content));
        click(settling.findViewById(R.id.dialog_submit));
        assertFalse(settling.isShowing());

        server.driver("settle", o.orderId, new HashMap<>());
        main = start(MainActivity.class, null);
        // The old dialog stays the latest until the new screen shows its own, so waiting for a
        // different one avoids reading the old dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != settling);
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertEquals("您还有未支付订单，请\n支付后再来下单", text(unpaid.getWindow().getDecorView(), R.id.dialog_content));
        click(unpaid.findViewById(R.id.dialog_cancel));
        assertFalse(unpaid.isShowing());
        View page = ridePage(main);
        waitFor(() -> text(page, R.id.txt_startAddress).length() > 0);
        pickEnd(main, page);
        click(page.findViewById(R.id.txt_userCar));
        // Ordering while an order is unpaid shows a fresh dialog whose submit opens payment for
        // order 1; the server must still hold that one order only.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != unpaid && again.isShowing());
        click(again.findViewById(R.id.dialog_submit));
        Intent pay = waitForStart(main, OrderPaymentActivity.class);
        assertEquals("1", pay.getStringExtra("orderId"));
        assertEquals(1, server.orders.size());
    }
}
