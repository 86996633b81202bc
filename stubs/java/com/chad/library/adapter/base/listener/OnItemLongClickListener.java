// Stand-in for BRVAH 2.x's OnItemLongClickListener: a long press on a row.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemLongClickListener extends SimpleClickListener {
    public abstract void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onGesture(BaseQuickAdapter adapter, View item, View child, int position, boolean longPress) {
        if (longPress) {
            onSimpleItemLongClick(adapter, item, position);
        }
    }
}
