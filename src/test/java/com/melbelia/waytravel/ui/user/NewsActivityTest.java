/*
 * Runs the message list and message detail screens against the stub server's messages for the
 * signed-in user. The list loads ten rows, then two more on pull-up, and a tapped row starts the
 * detail with its id. The detail fetches the content and loads it into a web view as HTML. Failed
 * pulls end without losing rows, while a failed detail load shows the server's message and loads
 * nothing.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.utils.ToolUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewsActivityTest extends AppTestCase {

    @Test
    public void listsMessagesLoadsMoreOpensTheTappedOneAndEndsFailedPulls() {
        signIn();
        List<Map<String, Object>> msgs = server.user(PHONE).messages;
        NewsActivity screen = start(NewsActivity.class, null);
        RecyclerView list = screen.atyNewsRecycler;
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Advances 50 ms before rows are read.
        frame(50);
        View first = row(list, 0);
        assertEquals("欢迎使用出行服务", text(first, R.id.item_title));
        // The date is createTime, stored as a string of milliseconds, parsed and formatted with
        // millionToDateYMD.
        assertEquals(ToolUtils.millionToDateYMD(Long.parseLong((String) msgs.get(0).get("createTime"))),
                text(first, R.id.item_date));

        row(list, 9);
        pull(screen.refreshView, -300);
        // The user has twelve messages, so page two adds two.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("系统维护通知", text(row(list, 11), R.id.item_title));
        View footer = screen.refreshView.getChildAt(2), header = screen.refreshView.getChildAt(0);
        // A failed load-more hides the footer and shows no tip.
        server.failNext("user/myMessageList", 500, "服务器繁忙"); // the pull ends and the rows stay
        pull(screen.refreshView, -300);
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertNull(CouponActivityTest.tip(screen.tipLayout));

        tapRow(list, 10);
        Intent detail = waitForStart(screen, NewsDetailActivity.class);
        // The tapped row's message id travels as the "msgId" extra.
        assertEquals(msgs.get(10).get("id"), detail.getStringExtra("msgId"));
        NewsDetailActivity page = start(NewsDetailActivity.class, detail.getExtras());
        waitFor(() -> shadowOf(page.atyNewsDetailWeb).getLastLoadDataWithBaseURL() != null);
        // The message content is loaded as text/html data into the web view.
        assertEquals(msgs.get(10).get("content"), shadowOf(page.atyNewsDetailWeb).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(page.atyNewsDetailWeb).getLastLoadDataWithBaseURL().mimeType);

        row(list, 0);
        server.failNext("user/myMessageList", 500, "服务器繁忙");
        // A failed pull-down, unlike a failed pull-up, shows the retry tip.
        pull(screen.refreshView, 300);
        waitFor(() -> header.getVisibility() == View.GONE && "网络异常，点击重试".equals(CouponActivityTest.tip(screen.tipLayout)));
    }

    @Test
    public void failedDetailShowsTheServerMessageAndNoPage() {
        signIn();
        // The detail request fails, so the toast carries the server's message and the web view
        // stays empty.
        server.failNext("user/myMessageDetail", 500, "消息加载失败");
        Bundle extras = new Bundle();
        extras.putString("msgId", (String) server.user(PHONE).messages.get(0).get("id"));
        NewsDetailActivity page = start(NewsDetailActivity.class, extras);
        waitFor(() -> "消息加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page.atyNewsDetailWeb).getLastLoadDataWithBaseURL());
    }
}
