/*
 * Tests the coupon list against the stub server's seeded coupons. The first test checks how rows
 * look for each coupon type, then pages with pull-up: a failed load ends the pull and keeps the
 * rows, a retry adds two rows to make twelve, and an empty page adds none. Pull-down then reloads
 * the first ten, and a failed refresh shows the network tip. The second test clears the coupons to
 * show the empty tip, fails a call to show the network tip, and puts the coupons back so a tap on
 * the tip loads the list; tip and tipView read the TipLayout's children.
 */
package com.melbelia.waytravel.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.utils.ToolUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CouponActivityTest extends AppTestCase {

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The visible tip of the TipLayout, or null. */
    static String tip(ViewGroup tipLayout) {
        // Only one tip is visible at a time, so the first visible text child is the one shown.
        for (int i = 0; i < tipLayout.getChildCount(); i++) {
            View c = tipLayout.getChildAt(i);
            if (c instanceof TextView && c.getVisibility() == View.VISIBLE) return ((TextView) c).getText().toString();
        }
        return null;
    }

    /**
     * The last child is taken as the tip the tests tap to load again.
     */
    static View tipView(ViewGroup tipLayout) {
        return tipLayout.getChildAt(tipLayout.getChildCount() - 1);
    }

    @Test
    public void listsCouponsLoadsMoreUntilTheEndRefreshesAndEndsFailedPulls() {
        signIn();
        List<Map<String, Object>> seed = server.user(PHONE).coupons;
        CouponActivity screen = start(CouponActivity.class, null);
        RecyclerView list = screen.atyCouponRecycler;
        // The first page holds ten coupons.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        frame(50);
        View money = row(list, 0);
        assertEquals("满20元使用", text(money, R.id.txt_limitWhere));
        // A money coupon shows its amount and limit, and its discount block stays hidden.
        assertEquals("5", text(money, R.id.txt_couponSource));
        assertEquals(ToolUtils.millionToDateYMD(Long.parseLong((String) seed.get(0).get("endTime"))),
                text(money, R.id.txt_endDate));
        assertTrue(shown(money, R.id.ll_money) && !shown(money, R.id.ll_discount));
        assertEquals("满2个使用", text(row(list, 3), R.id.txt_limitWhere));
        View discount = row(list, 4);
        assertEquals("无限制", text(discount, R.id.txt_limitWhere));
        // A discount coupon shows its rate, and the money block is hidden instead.
        assertEquals("8.5折", text(discount, R.id.txt_couponSource1));
        assertTrue(shown(discount, R.id.ll_discount) && !shown(discount, R.id.ll_money));
        assertEquals("首充使用", text(row(list, 6), R.id.txt_limitWhere));

        // Child 2 of the refresh view is the load-more footer; child 0, used below, is the refresh
        // header.
        View footer = screen.refreshView.getChildAt(2);
        row(list, 9);
        server.failNext("coupon/myCoupon", 500, "服务器繁忙"); // the pull ends, the rows stay, page 2 is asked again
        // A negative distance pulls up to load the next page; a positive one pulls down to
        // refresh.
        pull(screen.refreshView, -300);
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertNull(tip(screen.tipLayout));
        // The failed load kept all ten rows and raised no tip.
        assertEquals(10, list.getAdapter().getItemCount());
        pull(screen.refreshView, -300);
        // The footer shows at once while the retried page 2 loads.
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> list.getAdapter().getItemCount() == 12 && footer.getVisibility() == View.GONE);
        View last = row(list, 11);
        assertEquals("首充使用", text(last, R.id.txt_limitWhere));
        assertEquals("10", text(last, R.id.txt_couponSource));

        // Page 3 is empty, so the footer hides and the count stays at 12.
        pull(screen.refreshView, -300); // page 3 is empty: nothing more
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> footer.getVisibility() == View.GONE);
        frame(50);
        assertEquals(12, list.getAdapter().getItemCount());

        row(list, 0);
        pull(screen.refreshView, 300);
        // Refresh replaces the list with page one, so 12 rows drop back to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && screen.refreshView.getChildAt(0).getVisibility() == View.GONE);
        server.failNext("coupon/myCoupon", 500, "服务器繁忙");
        pull(screen.refreshView, 300);
        // A failed refresh ends the pull and shows the network tip.
        waitFor(() -> screen.refreshView.getChildAt(0).getVisibility() == View.GONE && "网络异常，点击重试".equals(tip(screen.tipLayout)));
    }

    @Test
    public void emptyListAndFailedCallShowTipsWhoseTapLoadsAgain() {
        signIn();
        // Copied before clearing, because clear empties the same list the server serves from.
        List<Map<String, Object>> seed = new ArrayList<>(server.user(PHONE).coupons);
        server.user(PHONE).coupons.clear();
        CouponActivity screen = start(CouponActivity.class, null);
        waitFor(() -> "暂无数据，点击刷新".equals(tip(screen.tipLayout)));
        // The list's refresh view is hidden while a tip is shown.
        assertEquals(View.GONE, screen.refreshView.getVisibility());

        server.failNext("coupon/myCoupon", 500, "服务器繁忙");
        tipView(screen.tipLayout).performClick();
        waitFor(() -> "网络异常，点击重试".equals(tip(screen.tipLayout)));
        assertEquals(View.GONE, screen.refreshView.getVisibility());

        server.user(PHONE).coupons.addAll(seed);
        tipView(screen.tipLayout).performClick();
        waitFor(() -> screen.atyCouponRecycler.getAdapter().getItemCount() == 10);
        // A good load hides the tip and shows the refresh view again.
        assertNull(tip(screen.tipLayout));
        assertEquals(View.VISIBLE, screen.refreshView.getVisibility());
    }
}
