/*
 * Reuses the parent's layout, texts and click handling. After the parent's onCreate has built the
 * views, it hides the cancel button and its divider, leaving only the submit button.
 */
package com.melbelia.waytravel.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melbelia.waytravel.R;

/**
 * Notice dialog: the confirm dialog with a single confirm button (the listener gets confirm=true).
 */
public class CommomDialog2 extends CommomDialog {

    public CommomDialog2(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.dialog_divider).setVisibility(View.GONE);
    }

    /**
     * This nested type shadows the parent's OnCloseListener, so the constructor above accepts only
     * listeners declared with this type.
     */
    public interface OnCloseListener extends CommomDialog.OnCloseListener {
    }
}
