/*
 * Tests cancelling an order with a listed or a typed reason. The first flow opens the reason
 * screen from the order screen, checks the list does not grow across a restart, and picks row 1.
 * It then passes the result back so the order screen goes home. The second flow starts the reason
 * screen directly for a new order: no reason and then an empty typed one are refused before a
 * typed reason cancels. assertCancelled checks the server record after each cancel.
 */
package com.melbelia.waytravel.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CancelReasonActivityTest extends OrderTestCase {

    private static RecyclerView reasons(Activity a) {
        return a.findViewById(R.id.rcy_reason);
    }

    private static void waitLoaded() {
        // Takes the latest dialog, the loading one shown while reasons load, and waits for it to
        // close; it must be called right after the screen starts or restarts, before any other
        // dialog appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /** Taps row i of the reason list as a finger would. */
    private static String tapReason(Activity a, int i) {
        // The row's holder must already be bound, so this runs only after the list has loaded; a
        // null holder would throw here.
        View row = reasons(a).findViewHolderForAdapterPosition(i).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        reasons(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after a DOWN at the same point reads as a tap to the row's touch listener.
        reasons(a).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    private void assertCancelled(String id, String cause) {
        StubServer.Order o = server.order(id);
        // State "0" and cancelRole "2" are the values this flow must leave on the server, and the
        // order must no longer count as unfinished.
        assertEquals("0", o.state);
        assertEquals("2", o.cancelRole);
        assertEquals(cause, o.cancelCause);
        assertFalse(o.unfinished());
    }

    @Test
    public void listedAndTypedReasonsCancelTheOrderAndTheListDoesNotRepeat() {
        String id = order();
        OrderHandleActivity handle = start(OrderHandleActivity.class, null);
        waitFor(() -> !text(handle, R.id.txt_toAddress).isEmpty());
        click(handle, R.id.btn_cancel);
        Intent request = waitForStart(handle, CancelReasonActivity.class);
        ActivityController<CancelReasonActivity> c = Robolectric.buildActivity(CancelReasonActivity.class, request).setup();
        waitLoaded();
        int count = reasons(c.get()).getAdapter().getItemCount();
        assertTrue(count > 1);
        // The loading dialog shows again after the restart, so reasons are fetched again; the
        // count must stay the same, which means the list is replaced rather than appended to.
        c.pause().stop().restart().resume(); // restart() runs onStart, as the system does
        waitLoaded();
        assertEquals(count, reasons(c.get()).getAdapter().getItemCount());

        String reason = tapReason(c.get(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton radio = reasons(c.get()).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_radio);
        assertTrue(radio.isChecked());
        click(c.get(), R.id.txt_cancel);
        waitFor(c.get()::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertCancelled(id, reason);
        // The reason screen's result code is handed back to the order screen, which must then open
        // MainActivity.
        shadowOf(handle).receiveResult(request, shadowOf(c.get()).getResultCode(), null);
        waitForStart(handle, MainActivity.class);

        String other = order();
        CancelReasonActivity cancel = Robolectric.buildActivity(CancelReasonActivity.class,
                new Intent().putExtra("orderId", other)).setup().get();
        waitLoaded();
        click(cancel, R.id.txt_cancel);
        // With no reason picked, submitting gives the same toast as an empty typed reason.
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        click(cancel, R.id.rl_other);
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.edit_content).getVisibility());
        click(cancel, R.id.txt_cancel);
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may have cancelled the order on the server.
        assertTrue(server.order(other).unfinished());
        ((EditText) cancel.findViewById(R.id.edit_content)).setText("临时有事");
        click(cancel, R.id.txt_cancel);
        waitFor(cancel::isFinishing);
        assertCancelled(other, "临时有事");
    }
}
