/*
 * Drives the trip list against the stub server: paging, state tabs, row taps, long-press delete,
 * failed loads and an expired session. Trips are made in known states through the order API; the
 * list shows them newest first in pages of ten. Pulling up loads the next page and pulling down
 * reloads the first. Touches go to the RecyclerView at a row's centre, and the main looper is
 * idled so the click handlers run before the test checks.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.ui.home.OrderPaymentActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyTripsActivityTest extends TripTestCase {

    /**
     * Gives the state label of the row at that position, or null when row gives no view for it.
     */
    private static String state(RecyclerView list, int position) {
        View r = row(list, position);
        return r == null ? null : text(r.findViewById(R.id.iv_state));
    }

    /** A finger on the view (a row or a button in it) of the list: a tap, or held for a long press. */
    private static void press(RecyclerView list, View v, boolean hold) {
        // Finds the centre of v in the list's own coordinates, since the touch events go to the
        // list: v at window (40, 500) in a list at (0, 200), 100 by 80, gives x 90, y 340.
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + v.getWidth() / 2f, y = at[1] - origin[1] + v.getHeight() / 2f;
        frame(ViewConfiguration.getDoubleTapTimeout() + 100); // a new tap, not the second of a double tap
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press timeout makes the list see a long press instead of a tap.
        if (hold) frame(ViewConfiguration.getLongPressTimeout() + 100);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tab(GridView grid, int position) {
        // Clicks the tab cell at that position, with the position also given as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void tabsFilterLoadMoreAppendsRowsOpenTheirScreensAndLongPressDeletes() {
        signIn();
        // Thirteen trips in creation order. Newest first, page one holds the unpaid trip and nine
        // cancelled ones, and page two holds the last cancelled trip, the booked one and the done
        // one.
        String done = trip(false, "国贸", DONE), booked = trip(true, "王府井", PAID);
        for (int i = 0; i < 10; i++) trip(false, "西单" + i, "cancel");
        String unpaid = trip(false, "三里屯", UNPAID);
        MyTripsActivity screen = start(MyTripsActivity.class, null);
        RecyclerView list = screen.atyTripsRecycler;
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "待支付".equals(state(list, 0)));
        assertEquals("已取消", state(list, 9));

        // Child 2 of the refresh view is the load-more footer, and child 0 is the pull-down
        // header.
        View footer = screen.refreshView.getChildAt(2);
        server.failNext("order/orderList", 500, "服务器错误"); // the pull ends, the rows stay, page 2 is asked again
        pull(screen.refreshView, -300);
        waitFor(() -> footer.getVisibility() == View.GONE);
        // A failed load-more shows no tip over rows already shown.
        assertNull(CouponActivityTest.tip(screen.tipLayout));
        pull(screen.refreshView, -300);
        // The footer shows while the retried page two loads, and is hidden once its three rows are
        // added.
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> list.getAdapter().getItemCount() == 13 && footer.getVisibility() == View.GONE);
        assertEquals("已取消", state(list, 10));
        assertEquals("待评价", state(list, 11));
        assertEquals("已完成", state(list, 12));

        String[] tabs = {"待支付", "待评价", "已完成"};
        // Tabs 1 to 3 each filter to exactly the one trip in that state, so the loop leaves the
        // done trip alone on the list.
        for (int i = 0; i < 3; i++) {
            tab(screen.atyTripsTitleGrid, i + 1);
            String want = tabs[i];
            waitFor(() -> list.getAdapter().getItemCount() == 1 && want.equals(state(list, 0)));
        }

        View doneRow = row(list, 0);
        // A long press on the done trip asks for confirmation; after the delete that tab is empty,
        // so the refresh view is hidden.
        press(list, doneRow, true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        waitFor(() -> "订单已删除".equals(toast()) && screen.refreshView.getVisibility() == View.GONE);
        assertNull(server.order(done));

        tab(screen.atyTripsTitleGrid, 2);
        waitFor(() -> screen.refreshView.getVisibility() == View.VISIBLE && "待评价".equals(state(list, 0)));
        View bookedRow = row(list, 0);
        // A paid trip that is not evaluated shows the evaluate icon in its row.
        assertEquals(View.VISIBLE, bookedRow.findViewById(R.id.iv_evaluate).getVisibility());
        press(list, bookedRow, false);
        // A booked trip opens the appointment detail, while the unpaid trip below opens the
        // real-time detail.
        assertEquals(booked, waitForStart(screen, TripDetailForAppointmentActivity.class).getStringExtra("orderId"));

        tab(screen.atyTripsTitleGrid, 1);
        waitFor(() -> "待支付".equals(state(list, 0)));
        View unpaidRow = row(list, 0);
        press(list, unpaidRow, false);
        assertEquals(unpaid, waitForStart(screen, TripDetailForRealTimeActivity.class).getStringExtra("orderId"));
        // Tapping the pay icon inside the row opens payment instead of the detail.
        press(list, unpaidRow.findViewById(R.id.iv_pay), false);
        assertEquals(unpaid, waitForStart(screen, OrderPaymentActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void returningReloadsTheFirstPageAndLoadMoreGoesOnAfterADelete() {
        signIn();
        // One paid trip, then twelve cancelled ones, so the paid trip is the oldest and appears at
        // row 12 after page two.
        String evaluated = trip(false, "国贸", PAID);
        for (int i = 0; i < 12; i++) trip(false, "西单" + i, "cancel");
        ActivityController<MyTripsActivity> controller = Robolectric.buildActivity(MyTripsActivity.class).setup();
        MyTripsActivity screen = controller.get();
        RecyclerView list = screen.atyTripsRecycler;
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "已取消".equals(state(list, 9)));
        pull(screen.refreshView, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 13 && "待评价".equals(state(list, 12)));

        server.order(evaluated).evaluated = true;
        // Pausing and resuming reloads page one, dropping the 13 rows to 10, and the next page
        // shows the now evaluated trip as done.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "已取消".equals(state(list, 9)));
        pull(screen.refreshView, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 13 && "已完成".equals(state(list, 12)));

        press(list, row(list, 0), true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        // The delete reloads page one, and load-more then fetches the rest: 12 rows, one fewer
        // than before.
        waitFor(() -> "订单已删除".equals(toast()) && list.getAdapter().getItemCount() == 10
                && "已取消".equals(state(list, 9)));
        pull(screen.refreshView, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedRefreshEndsWithRetryAndAfterANullPageTheTabsStillLoad() throws Exception {
        signIn();
        trip(false, "西单", "cancel");
        MyTripsActivity screen = start(MyTripsActivity.class, null);
        RecyclerView list = screen.atyTripsRecycler;
        waitFor(() -> "已取消".equals(state(list, 0)));
        server.failNext("order/orderList", 500, "服务器错误");
        // A failed pull-down ends with the header hidden and the retry tip shown, unlike a failed
        // load-more.
        pull(screen.refreshView, 300);
        waitFor(() -> screen.refreshView.getChildAt(0).getVisibility() == View.GONE
                && "网络异常，点击重试".equals(CouponActivityTest.tip(screen.tipLayout)));

        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // a server whose pages are null
        none.createContext("/", ex -> {
            // Each request gets a success code with null data, so the list receives a null page.
            byte[] b = "{\"code\":0,\"msg\":\"\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        none.start();
        // Points the client at this server, so the retry gets the null page and shows the empty
        // tip.
        Http.init("http://127.0.0.1:" + none.getAddress().getPort() + "/");
        click(CouponActivityTest.tipView(screen.tipLayout));
        waitFor(() -> "暂无数据，点击刷新".equals(CouponActivityTest.tip(screen.tipLayout)));
        none.stop(0);
        // Puts the client back on the stub server before tab 0 reloads its trips.
        Http.init("http://127.0.0.1:" + server.port() + "/");
        tab(screen.atyTripsTitleGrid, 0);
        waitFor(() -> screen.refreshView.isShown() && "已取消".equals(state(list, 0)));
    }

    @Test
    public void aFailedLoadOffersRetryAndAnExpiredSessionOpensLogin() {
        signIn();
        trip(false, "西单", "cancel");
        MyTripsActivity screen = start(MyTripsActivity.class, null);
        RecyclerView list = screen.atyTripsRecycler;
        waitFor(() -> "已取消".equals(state(list, 0)));
        server.failNext("order/orderList", 500, "服务器错误");
        tab(screen.atyTripsTitleGrid, 3);
        // One-slot array so the lambda can keep the tip view it finds, the last child of the tip
        // layout.
        View[] tip = new View[1];
        waitFor(() -> (tip[0] = screen.tipLayout.getChildAt(screen.tipLayout.getChildCount() - 1)) != null
                && tip[0].isShown() && "网络异常，点击重试".equals(text(tip[0])));
        // The retry succeeds, but tab 3 has no done trip, so the empty tip shows and the list is
        // hidden.
        click(tip[0]);
        waitFor(() -> "暂无数据，点击刷新".equals(text(tip[0])) && !screen.refreshView.isShown());

        // With the session replaced, the next list request opens login and removes the stored
        // session.
        Http.user_session = "expired";
        tab(screen.atyTripsTitleGrid, 0);
        assertNotNull(waitForStart(screen, LoginFirstActivity.class));
        assertFalse(Hawk.contains("user_session"));
    }
}
