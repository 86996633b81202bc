/*
 * Checks the app's Toolbar as laid out in the feedback screen: the title set in XML shows in its
 * first child, the background is the primary colour, and tapping its second child finishes the
 * activity.
 */
package com.melbelia.waytravel.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.ui.user.FeedbackActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolbarTest extends AppTestCase {

    @Test
    public void xmlTitleShownAndBackFinishesTheScreen() {
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        Toolbar toolbar = feedback.findViewById(R.id.toolbar_feedback);
        TextView title = (TextView) toolbar.getChildAt(0);
        assertEquals("意见反馈", title.getText().toString());
        assertEquals(feedback.getResources().getColor(R.color.primary), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertFalse(feedback.isFinishing());
        toolbar.getChildAt(1).performClick(); // the back arrow on the left
        // Runs whatever the click posted to the main thread before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }
}
