/*
 * Tests adding a tip to an order made with OrderTestCase's order and driver helpers. An empty
 * amount is refused, a set amount is posted and then shown by the order screen once it resumes,
 * and a server refusal keeps the page open.
 */
package com.melbelia.waytravel.ui.home;

import android.content.Intent;
import android.widget.EditText;

import com.melbelia.waytravel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AddTipActivityTest extends OrderTestCase {

    @Test
    public void tipIsAddedToTheOrderAndShownAndAnEmptyAmountIsRefused() {
        String id = order();
        ActivityController<OrderHandleActivity> handle = Robolectric.buildActivity(OrderHandleActivity.class).setup();
        waitFor(() -> text(handle.get(), R.id.txt_tip).equals("￥0.00"));
        click(handle.get(), R.id.btn_tip);
        Intent intent = waitForStart(handle.get(), AddTipActivity.class);
        // Pausing the order screen now and resuming it after the tip page finishes acts as a
        // return to it, which must show the new tip of ￥5.00.
        handle.pause();
        AddTipActivity tip = Robolectric.buildActivity(AddTipActivity.class, intent).setup().get();

        click(tip, R.id.btn_ok);
        assertEquals("请输入感谢费金额", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isFinishing());

        ((EditText) tip.findViewById(R.id.edit_money)).setText("5");
        click(tip, R.id.btn_ok);
        waitFor(tip::isFinishing);
        assertEquals("感谢费增加成功", ShadowToast.getTextOfLatestToast());
        // A delta of 0 works because 5 is held exactly as a double.
        assertEquals(5.0, server.order(id).tip, 0);
        handle.resume();
        waitFor(() -> text(handle.get(), R.id.txt_tip).equals("￥5.00"));
    }

    @Test
    public void serverRefusalKeepsThePageOpenWithItsMessage() {
        String id = order();
        // Driving the order through accept, arrive, start and end puts it in a state where the
        // server refuses tips with the message awaited below.
        driver(id, "accept", "arrive", "start", "end");
        Intent intent = new Intent().putExtra("orderId", id);
        AddTipActivity tip = Robolectric.buildActivity(AddTipActivity.class, intent).setup().get();
        ((EditText) tip.findViewById(R.id.edit_money)).setText("5");
        click(tip, R.id.btn_ok);
        waitFor(() -> "当前订单不能添加感谢费".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tip.isFinishing());
        assertEquals(0.0, server.order(id).tip, 0);
    }
}
