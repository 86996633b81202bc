package com.melbelia.waytravel.ui.user;

import com.melbelia.waytravel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class FeedbackActivityTest extends UserScreens {

    @Test
    public void feedbackIsRecordedWithTypeAndStoredPhone() {
        signIn();
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        click(feedback, R.id.radio_suggest);
        type(feedback, R.id.edit_content, "希望增加夜间优惠");
        click(feedback, R.id.btn_confirm);
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = server.feedbacks.get(0);
        assertEquals("3", r.get("type"));
        assertEquals("希望增加夜间优惠", r.get("content"));
        assertEquals(PHONE, r.get("mobile"));
        assertEquals(server.user(PHONE).userId, r.get("userId"));
    }
}
