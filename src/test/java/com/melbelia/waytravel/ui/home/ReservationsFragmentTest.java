/*
 * Tests the reservation page shown as the second tab of MainActivity. The first test opens the
 * tab, which asks for a location fix, destroys the activity before the fix lands, then drains the
 * main looper so any late callback runs against the closed screen; it passes if nothing throws.
 * The second fills in the page step by step: no time and a past time are refused by toast, a time
 * a year ahead is shown formatted, the destination comes back from OrderQueryAddress, and booking
 * creates an order whose consultTime equals the picked time.
 */
package com.melbelia.waytravel.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.address.OrderQueryAddress;
import com.melbelia.waytravel.utils.ToolUtils;
import com.melbelia.waytravel.widget.dateSelect.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReservationsFragmentTest extends AppTestCase {

    @Test
    public void fixOnItsWayWhenTheScreenClosesIsDropped() {
        signIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab layout's first child holds the tab views, and index 1 is the reservation tab.
        View tab = ((ViewGroup) ((XTabLayout) c.get().findViewById(R.id.aty_wallet_tab_layout)).getChildAt(0)).getChildAt(1);
        assertTrue(tab.performClick()); // the page is shown and asks for a fix
        // The screen is torn down before the fix can arrive.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pastTimeIsRefusedAndFutureTimeIsBookedAsConsultTime() {
        signIn();
        MainActivity main = start(MainActivity.class, null);
        click(((ViewGroup) ((XTabLayout) main.findViewById(R.id.aty_wallet_tab_layout)).getChildAt(0)).getChildAt(1));
        // Fragment 1 is the reservation page, matching the tab clicked above.
        View page = main.getSupportFragmentManager().getFragments().get(1).getView();
        TextView time = page.findViewById(R.id.txt_order_time), start = page.findViewById(R.id.txt_startAddress);
        // The start address is filled from the location fix, so waiting on it means the page is
        // ready.
        waitFor(() -> start.getText().toString().equals("北京市东城区东长安街"));
        // The placeholder text is kept so the test can check that a refused time leaves the label
        // unchanged.
        String noTime = time.getText().toString();
        click(page.findViewById(R.id.txt_reservationCar));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        click(time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure)); // the wheels start at the current minute
        assertEquals("预约时间不能低于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(noTime, time.getText().toString());

        click(time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker wheels = (DatePicker) ((ViewGroup) dialog.findViewById(R.id.wheelLayout)).getChildAt(0);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // One year ahead puts the time past any check against the current minute.
        year.setValue(year.getValue() + 1);
        // Read from the wheels before confirming, so the expected label and consultTime come from
        // the same value.
        long when = wheels.getSelectDate().getTime();
        click(dialog.findViewById(R.id.sure));
        assertEquals(ToolUtils.millionToDateYMDHM(when), time.getText().toString());

        click(page.findViewById(R.id.txt_endAddress));
        // Answers the address picker as if the user had chosen a place, which fills the
        // destination.
        shadowOf(main).receiveResult(waitForStart(main, OrderQueryAddress.class), Activity.RESULT_OK,
                placeResult("北京南站", "北京市丰台区永外大街车站路12号", 39.871186, 116.385403));
        // No order exists before booking, so the order found after it was made by the booking.
        assertNull(server.unfinishedOrder(PHONE));
        click(page.findViewById(R.id.txt_reservationCar));
        waitForStart(main, OrderHandleActivity.class);
        assertEquals(when, server.unfinishedOrder(PHONE).consultTime);
        assertEquals("北京南站", server.unfinishedOrder(PHONE).toName);
    }
}
