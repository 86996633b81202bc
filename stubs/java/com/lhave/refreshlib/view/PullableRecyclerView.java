// Stand-in for refreshlib's PullableRecyclerView: a RecyclerView that tells PullToRefreshLayout
// when it sits at its top (pull down to refresh) or at its bottom (pull up to load more).
package com.lhave.refreshlib.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullableRecyclerView extends RecyclerView {
    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
