/*
 * Frame layout whose expand and collapse switch visibility at once between VISIBLE and GONE, with
 * no animation; initExpand sets the starting state from a flag.
 */
package com.melbelia.waytravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container whose content is shown (expanded) or hidden (collapsed).
 */
public class ExpandLayout extends FrameLayout {

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initExpand(boolean isExpand) {
        setVisibility(isExpand ? VISIBLE : GONE);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }
}
