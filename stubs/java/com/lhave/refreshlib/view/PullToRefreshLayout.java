// Stand-in for refreshlib's PullToRefreshLayout: a vertical layout of three children (header,
// PullableRecyclerView, footer). A drag down at the top shows the header and calls onRefresh; a
// drag up at the bottom shows the footer and calls onLoadMore; refreshFinish/loadmoreFinish hide them.
package com.lhave.refreshlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final int touchSlop;
    private OnRefreshListener listener;
    private View header, content, footer;
    private float downY;
    private boolean busy;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** result: 0 succeeded; other values (failed, nothing more) end the same way. */
    public void refreshFinish(int result) {
        header.setVisibility(GONE);
        busy = false;
    }

    public void loadmoreFinish(int result) {
        footer.setVisibility(GONE);
        busy = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = getChildAt(0);
        content = getChildAt(1);
        footer = getChildAt(2);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1; // the list takes the room the header and footer leave
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            return false;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pull(e.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pull(e.getY() - downY);
            if (direction != 0) {
                busy = true;
                (direction > 0 ? header : footer).setVisibility(VISIBLE);
                if (direction > 0) {
                    listener.onRefresh(this);
                } else {
                    listener.onLoadMore(this);
                }
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom, 0 otherwise. */
    private int pull(float dy) {
        if (busy || listener == null || !(content instanceof PullableRecyclerView)) {
            return 0;
        }
        PullableRecyclerView pullable = (PullableRecyclerView) content;
        if (dy > touchSlop && pullable.canPullDown()) {
            return 1;
        }
        return dy < -touchSlop && pullable.canPullUp() ? -1 : 0;
    }
}
