/*
 * Checks that a feedback send the server rejects keeps the screen open with its text, and that the
 * resend finishes the screen. The stub server fails only the first request, so the second tap on
 * the same button must succeed and leave one stored feedback record, read back at index 0.
 */
package com.melbelia.waytravel.ui.user;

import com.melbelia.waytravel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FeedbackActivityTest extends UserScreens {

    @Test
    public void aRefusedSendKeepsTheScreenAndTheResendIsRecordedWithTypeAndStoredPhone() {
        signIn();
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        // The suggestion option picked here is what the server later stores as type "3".
        click(feedback, R.id.radio_suggest);
        type(feedback, R.id.edit_content, "希望增加夜间优惠");
        server.failNext("user/feedback", 500, "提交失败");
        click(feedback, R.id.btn_confirm);
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals("希望增加夜间优惠", text(feedback, R.id.edit_content));
        click(feedback, R.id.btn_confirm);
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = server.feedbacks.get(0);
        assertEquals("3", r.get("type"));
        assertEquals("希望增加夜间优惠", r.get("content"));
        // No phone is typed on this screen, so the mobile sent must be the one of the signed-in
        // user.
        assertEquals(PHONE, r.get("mobile"));
        assertEquals(server.user(PHONE).userId, r.get("userId"));
    }
}
