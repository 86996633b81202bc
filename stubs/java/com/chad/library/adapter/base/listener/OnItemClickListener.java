// Stand-in for BRVAH 2.x's OnItemClickListener: a tap on a row (not on a registered child view).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onGesture(BaseQuickAdapter adapter, View item, View child, int position, boolean longPress) {
        if (!longPress && child == null) {
            onSimpleItemClick(adapter, item, position);
        }
    }
}
