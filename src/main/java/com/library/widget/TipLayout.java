/*
 * Adds a single full-size TextView on top of its children the first time a tip is needed, then
 * only changes its text and visibility. The netError flag records which tip is showing, and the
 * click handler reads it to choose between the reload listener and the empty-state listener.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows an empty or network-error tip over its area; tapping the tip calls the matching listener.
 * Place it over the content (e.g. after it in a FrameLayout, match_parent).
 */
public class TipLayout extends FrameLayout {
    private TextView tip;
    /**
     * Set by each showTip call, so a tap always follows the most recently shown tip.
     */
    private boolean netError;
    private OnReloadClick onReloadClick;
    private OnEmptyOpClick onEmptyOpClick;

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReloadClick(OnReloadClick onReloadClick) {
        this.onReloadClick = onReloadClick;
    }

    public void setOnEmptyOpClick(OnEmptyOpClick onEmptyOpClick) {
        this.onEmptyOpClick = onEmptyOpClick;
    }

    public void showEmpty() {
        showTip(false, "暂无数据，点击刷新");
    }

    public void showNetError() {
        showTip(true, "网络异常，点击重试");
    }

    public void showContent() {
        // Before any tip has been shown there is no view, so there is nothing to hide.
        if (tip != null) tip.setVisibility(GONE);
    }

    private void showTip(boolean netError, String text) {
        this.netError = netError;
        // The tip view is created once and reused by later calls.
        if (tip == null) {
            tip = new TextView(getContext());
            tip.setGravity(Gravity.CENTER);
            tip.setBackgroundColor(Color.WHITE);
            tip.setTextColor(Color.GRAY);
            tip.setTextSize(15);
            tip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the chosen listener is unset, the tap does nothing.
                    if (TipLayout.this.netError) {
                        if (onReloadClick != null) onReloadClick.onReload();
                    } else if (onEmptyOpClick != null) {
                        onEmptyOpClick.onEmptyOpClick();
                    }
                }
            });
            addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        tip.setText(text);
        tip.setVisibility(VISIBLE);
        // Keeps the tip above children that were added after it.
        tip.bringToFront();
    }

    public interface OnReloadClick {
        void onReload();
    }

    public interface OnEmptyOpClick {
        void onEmptyOpClick();
    }
}
