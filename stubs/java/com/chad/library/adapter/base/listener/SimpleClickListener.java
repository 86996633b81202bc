// Stand-in for BRVAH 2.x's SimpleClickListener: a RecyclerView touch listener that turns a tap or a
// long press on a row of a BaseQuickAdapter into a row or child-view event.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector detector;

    /** child is the registered child view under the touch (see BaseViewHolder.addOnClickListener), or null. */
    abstract void onGesture(BaseQuickAdapter adapter, View item, View child, int position, boolean longPress);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return dispatch(e, false);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press on a registered child view still reaches onGesture as a long
                    // press, and only OnItemLongClickListener acts on it, as a row long press; the
                    // library instead gives such presses to a separate child long-click callback.
                    dispatch(e, true);
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean dispatch(MotionEvent e, boolean longPress) {
        View item = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (item == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(item);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        View child = null;
        if (holder instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View v = item.findViewById(id);
                if (v != null && v.isShown() && v.isEnabled()) {
                    Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
                    recyclerView.offsetDescendantRectToMyCoords(v, r);
                    if (r.contains((int) e.getX(), (int) e.getY())) {
                        child = v;
                        break;
                    }
                }
            }
        }
        onGesture((BaseQuickAdapter) recyclerView.getAdapter(), item, child, position, longPress);
        return true;
    }
}
