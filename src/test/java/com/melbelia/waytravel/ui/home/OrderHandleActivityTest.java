package com.melbelia.waytravel.ui.home;

import android.content.Intent;
import android.os.Looper;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.ui.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderHandleActivityTest extends OrderTestCase {

    @Test
    public void showsTheOrderAsTheDriverMovesItAndMovesOnToPayment() {
        String id = order();
        OrderHandleActivity handle = start(OrderHandleActivity.class, null);
        // Polls until the first fetch has filled the screen, using the destination given in
        // order() as the sign it arrived.
        waitFor(() -> text(handle, R.id.txt_toAddress).equals("上海市黄浦区安仁街"));
        assertEquals("等待司机接单", text(handle, R.id.txt_state));
        assertEquals("上海市黄浦区人民大道", text(handle, R.id.txt_fromAddress));
        // No driver is assigned before acceptance, so the name field stays empty.
        assertEquals("", text(handle, R.id.txt_driverName));

        driver(id, "accept");
        // Advancing the main looper's clock lets work the screen posted with a delay run, so the
        // accepted state can be picked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StubServer.Order o = server.order(id);
        waitFor(() -> text(handle, R.id.txt_driverName).equals(o.driverName));
        assertEquals("司机已接单，正在赶来", text(handle, R.id.txt_state));
        assertEquals(o.plateNumber, text(handle, R.id.txt_plateNumber));
        // Acceptance alone must not move the screen on.
        assertNull(shadowOf(handle).getNextStartedActivity());

        // After "settle", the screen is expected to leave for payment.
        driver(id, "arrive", "start", "end", "settle");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent pay = waitForStart(handle, OrderPaymentActivity.class);
        assertEquals(id, pay.getStringExtra("orderId"));
        assertTrue(handle.isFinishing());
    }

    @Test
    public void goesHomeWhileTheDriverSettlesOrWhenNoOrderIsLeft() {
        // With no order placed yet, the screen goes home at once.
        waitForStart(start(OrderHandleActivity.class, null), MainActivity.class);
        // The order is stopped at "end", before "settle".
        driver(order(), "accept", "arrive", "start", "end");
        OrderHandleActivity handle = start(OrderHandleActivity.class, null);
        waitForStart(handle, MainActivity.class);
        assertTrue(handle.isFinishing());
    }
}
