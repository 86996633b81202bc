// Stand-in for BRVAH 2.x's OnItemChildClickListener: a tap on a child view that the row registered
// with BaseViewHolder.addOnClickListener; view is that child.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onGesture(BaseQuickAdapter adapter, View item, View child, int position, boolean longPress) {
        if (!longPress && child != null) {
            onSimpleItemChildClick(adapter, child, position);
        }
    }
}
