// Stand-in for com.classic.adapter's BaseAdapterHelper: sets the views of one list item by id.
package com.classic.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseAdapterHelper {
    final View root;
    private final SparseArray<View> views = new SparseArray<>();

    BaseAdapterHelper(View root) {
        this.root = root;
        root.setTag(this);
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        ((TextView) view(viewId)).setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        ((TextView) view(viewId)).setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        view(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    private View view(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
