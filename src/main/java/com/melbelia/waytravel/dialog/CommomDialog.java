/*
 * Builds a confirm dialog. The chained setters only store texts, and onCreate applies them, so
 * setTitle, setPositiveButton and setNegativeButton take effect only if called before the dialog
 * is first shown. Both buttons share onClick, which tells them apart by view id and reports the
 * choice to the listener. A tap outside the dialog does not close it.
 */
package com.melbelia.waytravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbelia.waytravel.R;

/**
 * Confirm dialog: title, content, a negative and a positive button. The listener gets
 * confirm=true for the positive button; the negative button also closes the dialog.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Overloads Dialog.setTitle. A String argument selects this version, which fills the layout's
     * title view in onCreate rather than the window title.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        TextView submit = (TextView) findViewById(R.id.dialog_submit);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        // A text left null keeps whatever the layout itself shows.
        if (title != null) ((TextView) findViewById(R.id.dialog_title)).setText(title);
        if (positiveName != null) submit.setText(positiveName);
        if (negativeName != null) cancel.setText(negativeName);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.dialog_submit;
        // A null listener is allowed. On confirm the dialog stays open, so the listener has to
        // dismiss the dialog it receives.
        if (listener != null) listener.onClick(this, confirm);
        if (!confirm) dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
