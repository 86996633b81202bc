/*
 * Opens the real-time and booked trip detail screens for trips in each state and checks which
 * panels show. The detail helper waits until the order number shown matches the server's, so each
 * check runs on loaded data. Prices come from the 5 km and 10 minutes every trip is driven with.
 * Paying opens WXPayEntryActivity without marking the order paid, and an issued invoice removes
 * the bill option.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.utils.ToolUtils;
import com.melbelia.waytravel.wxapi.WXPayEntryActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TripDetailTest extends TripTestCase {

    /**
     * Starts the screen with the "orderId" extra and waits until it shows the server's order
     * number, which shows that the details have loaded.
     */
    private <T extends Activity> T detail(Class<T> screen, String id) {
        Bundle b = new Bundle();
        b.putString("orderId", id);
        T a = start(screen, b);
        String sn = server.order(id).orderSn;
        View orderSn = a.findViewById(R.id.iv_orderSn);
        waitFor(() -> text(orderSn).equals(sn));
        return a;
    }

    @Test
    public void realTimeDetailShowsThePanelOfEachStateTogglesTheFeesAndPays() {
        signIn();
        // "accept cancel" is a trip the driver accepted and the passenger then cancelled.
        String cancelled = trip(false, "西单", "accept cancel"), toEvaluate = trip(false, "王府井", PAID),
                done = trip(false, "国贸", DONE), unpaid = trip(false, "三里屯", UNPAID);

        TripDetailForRealTimeActivity d = detail(TripDetailForRealTimeActivity.class, cancelled);
        assertEquals("已取消", text(d.ivState));
        assertTrue(d.cancelReason.isShown() && d.dateCancel.isShown());
        assertEquals("乘客", text(d.ivCancelRole));
        assertEquals("行程有变", text(d.ivCancelCause));
        // The cancel time is the server's cancelTime, formatted with millionToDateYMDHM.
        assertEquals(ToolUtils.millionToDateYMDHM(server.order(cancelled).cancelTime), text(d.ivCancelTime));
        assertFalse(d.orderMoneyDetail.isShown() || d.toPay.isShown() || d.billAndEvaluate.isShown());

        d = detail(TripDetailForRealTimeActivity.class, unpaid);
        assertEquals("待支付", text(d.ivState));
        assertTrue(d.toPay.isShown() && d.dateWaitPay.isShown() && d.orderMoneyDetail.isShown());
        assertFalse(d.cancelReason.isShown() || d.dateFinish.isShown());
        // 25.00 is the sum of the parts below: a 10.00 start fare, 10.00 for 5 km and 5.00 for 10
        // minutes.
        assertEquals("￥25.00", text(d.ivOrderAmount));
        assertFalse(d.expandLayout.isShown());
        // The look-detail link expands the fee rows and swaps to the hide link; the hide link
        // undoes both.
        click(d.txtLookDetail);
        assertTrue(d.expandLayout.isShown() && d.txtTakeoffDetail.isShown() && !d.txtLookDetail.isShown());
        assertEquals("￥10.00", text(d.ivFlagDownFare));
        assertEquals("￥10.00（5.0公里）", text(d.ivMetres));
        assertEquals("￥5.00（10分钟）", text(d.ivWaiting));
        click(d.txtTakeoffDetail);
        assertTrue(!d.expandLayout.isShown() && d.txtLookDetail.isShown() && !d.txtTakeoffDetail.isShown());
        click(d.btnPay);
        waitForStart(d, WXPayEntryActivity.class);
        // Opening the payment screen does not mark the order paid on the server.
        assertFalse(server.order(unpaid).paid);

        d = detail(TripDetailForRealTimeActivity.class, toEvaluate);
        assertEquals("待评价", text(d.ivState));
        assertTrue(d.billAndEvaluate.isShown() && d.dateFinish.isShown());
        // A paid trip without an invoice shows the joint bill-and-evaluate panel, not the single
        // ones.
        assertFalse(d.toPay.isShown() || d.toEvaluate.isShown() || d.toBill.isShown());
        assertEquals("未开具发票", text(d.ivPrintInvoice));

        d = detail(TripDetailForRealTimeActivity.class, done);
        assertEquals("已完成", text(d.ivState));
        // An evaluated trip keeps only the bill option.
        assertTrue(d.toBill.isShown() && d.dateFinish.isShown());
        assertFalse(d.toPay.isShown() || d.toEvaluate.isShown() || d.billAndEvaluate.isShown());
    }

    @Test
    public void appointmentDetailShowsTheBookedTimeHidesTheDriverOfAPassengerCancelAndPays() {
        signIn();
        String cancelled = trip(true, "西单", "cancel"), unpaid = trip(true, "三里屯", UNPAID);
        TripDetailForAppointmentActivity d = detail(TripDetailForAppointmentActivity.class, cancelled);
        assertEquals("已取消", text(d.ivState));
        assertEquals(ToolUtils.millionToDateYMDHM(server.order(cancelled).consultTime), text(d.ivConsultTimeCancel));
        // A trip the passenger cancelled without a driver's accept shows no driver info.
        assertTrue(d.cancelReason.isShown() && !d.driverInfo.isShown());

        d = detail(TripDetailForAppointmentActivity.class, unpaid);
        assertTrue(d.toPay.isShown());
        click(d.txtLookDetail);
        assertTrue(d.expandLayout.isShown());
        // The first pay request fails, so its message shows and nothing starts; the second opens
        // the payment screen.
        server.failNext("order/orderPay", StubServer.BAD_STATE, "支付暂不可用");
        click(d.btnPay);
        waitFor(() -> "支付暂不可用".equals(toast()));
        assertNull(shadowOf(d).getNextStartedActivity());
        click(d.btnPay);
        waitForStart(d, WXPayEntryActivity.class);
        assertFalse(server.order(unpaid).paid);
    }

    @Test
    public void anIssuedInvoiceLeavesOnlyEvaluateAndThenNothing() {
        signIn();
        String id = trip(false, "西单", PAID);
        // With isPrintInvoice "1" only evaluate remains, and after the evaluation no action panel
        // shows.
        server.order(id).isPrintInvoice = "1";
        TripDetailForRealTimeActivity d = detail(TripDetailForRealTimeActivity.class, id);
        assertTrue(d.toEvaluate.isShown() && !d.billAndEvaluate.isShown() && !d.toBill.isShown());
        assertEquals("已开具发票", text(d.ivPrintInvoice));
        server.order(id).evaluated = true;
        d = detail(TripDetailForRealTimeActivity.class, id);
        assertFalse(d.toEvaluate.isShown() || d.toBill.isShown() || d.billAndEvaluate.isShown());
    }
}
