/*
 * Tests the payment screen's bill and its payment paths. openPayment starts the screen with an
 * order id and waits until the total is filled. The first test ends a trip with given distance and
 * time, checks each fare line, then starts WeChat Pay and follows it to a cancel that leaves the
 * order unpaid. The second drives the pay library directly: Alipay reports a cancel through the
 * callback, and UnionPay shows a dialog asking for its plugin without starting any activity.
 */
package com.melbelia.waytravel.ui.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.lxj.pay.PayAlipayDto;
import com.lxj.pay.PayCallBack;
import com.lxj.pay.PayType;
import com.lxj.pay.PayUtils;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPaymentActivityTest extends OrderTestCase {

    /**
     * Waits for the total because it is filled only once the bill has loaded, so callers can read
     * every line right after.
     */
    private OrderPaymentActivity openPayment(String orderId) {
        Bundle extras = new Bundle();
        extras.putString("orderId", orderId);
        OrderPaymentActivity pay = start(OrderPaymentActivity.class, extras);
        waitFor(() -> !text(pay, R.id.iv_totalAmount).isEmpty());
        return pay;
    }

    @Test
    public void showsTheBillAndWeChatPayEndsCancelledWithTheOrderUnpaid() {
        String id = order();
        driver(id, "accept", "arrive", "start");
        // The trip figures must go with "end", so that step is sent directly; driver() would send
        // an empty map.
        HashMap<String, String> trip = new HashMap<>();
        trip.put("km", "5.3");
        trip.put("minutes", "12");
        server.driver("end", id, trip);
        driver(id, "settle");
        StubServer.Order o = server.order(id);
        OrderPaymentActivity pay = openPayment(id);
        assertEquals(o.orderSn, text(pay, R.id.iv_orderSn));
        assertEquals("待支付", text(pay, R.id.iv_state));
        assertEquals("上海市黄浦区人民大道", text(pay, R.id.iv_fromAddress));
        // Worked bill: flag-down 10.0, plus 10.6 for 5.3 km (2.0 a km), plus 6.0 for 12 minutes
        // (0.5 a minute), less a 0.0 discount gives the 26.6 total.
        assertEquals("￥10.0", text(pay, R.id.iv_flagDownFare));
        assertEquals("￥10.6（5.3公里）", text(pay, R.id.iv_metres));
        assertEquals("￥6.0（12分钟）", text(pay, R.id.iv_waiting));
        assertEquals("-￥0.0", text(pay, R.id.iv_discount));
        assertEquals("￥26.6", text(pay, R.id.iv_totalAmount));

        click(pay, R.id.iv_payment);
        // Tapping pay must first get a prepay id from the server, checked just below, before
        // WXPayEntryActivity is started.
        Intent wx = waitForStart(pay, WXPayEntryActivity.class);
        assertFalse(o.prepayId.isEmpty());
        // Building the entry activity from the intent that was started runs its result handling,
        // which here ends in a cancel toast and the activity finishing.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals("取消了支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A cancel leaves the order unpaid, and the server still lists it as unfinished in state
        // "60".
        assertFalse(o.paid);
        assertEquals("60", server.unfinishedOrder(PHONE).state);
    }

    @Test
    public void payLibraryAlipayAnswersCancelAndUnionPayAsksForThePlugin() {
        OrderPaymentActivity pay = openPayment(order());
        // The callback may run off the test thread, so the list is synchronized before waitFor
        // polls it.
        List<PayType> cancelled = Collections.synchronizedList(new ArrayList<PayType>());
        PayUtils utils = new PayUtils(pay, new PayCallBack() {
            public void onPaySuccess(PayType payType) {
            }

            public void onPayFail(PayType payType) {
            }

            public void onPayCancel(PayType payType) {
                cancelled.add(payType);
            }
        });
        PayAlipayDto ali = new PayAlipayDto();
        // A short order string is enough here; the test expects a cancel, not a payment.
        ali.str = "partner=\"2088\"&out_trade_no=\"1\"&total_fee=\"0.01\"";
        utils.payByAliPay(ali);
        waitFor(() -> !cancelled.isEmpty());
        assertEquals(Collections.singletonList(PayType.ALIPAY), cancelled);
        assertEquals("取消了支付", ShadowToast.getTextOfLatestToast());

        // UnionPay is asked with a token and is expected to answer with a hint dialog instead of
        // paying.
        utils.payByUnionPay("tn-1");
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        ShadowAlertDialog shadow = shadowOf(hint);
        assertEquals("提示", shadow.getTitle().toString());
        assertEquals("请先安装银联支付插件", shadow.getMessage().toString());
        // Confirming the hint must not start any activity.
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
