package com.library.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 s countdown on a "get code" button: disabled while it runs, original text back at the end.
 */
public class MyCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public MyCountDownTimer(TextView view) {
        super(60000, 1000);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
    }
}
