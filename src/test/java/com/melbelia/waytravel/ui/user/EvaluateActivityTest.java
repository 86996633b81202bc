/*
 * Tests rating a trip. From a paid trip's detail screen, the evaluation screen refuses an empty
 * comment, then stores the rating and comment and moves the order's detail state to 3. A trip
 * seeded as DONE already has an evaluation, so a second rating is refused and its stored value 5
 * stays.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;

import com.melbelia.waytravel.server.StubServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EvaluateActivityTest extends TripTestCase {

    @Test
    public void aCommentIsRequiredAndTheRatingIsStoredAndFinishesTheTrip() {
        signIn();
        String id = trip(false, "西单", PAID);
        Bundle b = new Bundle();
        b.putString("orderId", id);
        TripDetailForRealTimeActivity detail = start(TripDetailForRealTimeActivity.class, b);
        waitFor(detail.billAndEvaluate::isShown);
        click(detail.btnToEvaluate);
        EvaluateActivity e = open(detail, EvaluateActivity.class);

        e.elRatingBar.setRating(4);
        click(e.btnSubmit);
        assertEquals("请输入您的评价", toast());
        // The empty comment is refused on the screen: nothing is stored and the screen stays open.
        assertFalse(e.isFinishing() || server.order(id).evaluated);

        e.editContent.setText("司机很准时");
        click(e.btnSubmit);
        waitFor(e::isFinishing);
        assertEquals("评价成功", toast());
        StubServer.Order o = server.order(id);
        assertEquals(4, o.evaluateValue);
        assertEquals("司机很准时", o.evaluateContent);
        // A stored evaluation moves the order's detail state to 3.
        assertEquals(3, o.detailState());
    }

    @Test
    public void aTripNotWaitingForItsRatingIsRefused() {
        signIn();
        String id = trip(false, "西单", DONE);
        Bundle b = new Bundle();
        b.putString("orderId", id);
        EvaluateActivity e = start(EvaluateActivity.class, b);
        e.elRatingBar.setRating(2);
        e.editContent.setText("再评一次");
        click(e.btnSubmit);
        // The refusal comes from the server, so its toast is polled.
        waitFor(() -> "该订单不能评价".equals(toast()));
        assertFalse(e.isFinishing());
        // The earlier rating of 5 is kept, not replaced by the 2 just sent.
        assertEquals(5, server.order(id).evaluateValue);
        assertTrue(server.order(id).evaluated);
    }
}
