/*
 * Builds the hint dialog once in the constructor. Each button and a cancel read the callback field
 * when they fire, so setCallback can be called at any time before the user acts.
 */
package com.library.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A hint with a title, a message and up to two buttons: the first calls callback(), the second or
 * a cancel calls cancle().
 */
public class HintDialog extends AlertDialog {
    private Callback callback;

    public HintDialog(Context context, String title, String message, String[] buttons) {
        super(context);
        setTitle(title);
        setMessage(message);
        // buttons must hold at least one entry, because index 0 is read without a check.
        setButton(BUTTON_POSITIVE, buttons[0], new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) callback.callback();
            }
        });
        // With a single button there is no negative button, so only a cancel reaches cancle().
        if (buttons.length > 1) {
            setButton(BUTTON_NEGATIVE, buttons[1], new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) callback.cancle();
                }
            });
        }
        // A cancel, for example with the back key, is reported the same way as the second button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) callback.cancle();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void callback();

        void cancle();
    }
}
