/*
 * Builds a dialog anchored to the bottom of the screen that hosts a DatePicker wheel, with a
 * title, a confirm button and a cancel button. The Builder inflates the layout and creates the
 * Dialog straight away, then collects picker options through chained setters. It builds and
 * inserts the DatePicker only when create or show runs, so type and year limit must be set before
 * that. Confirm dismisses the dialog and hands the picker's selected date to an OnSureListener.
 */
package com.melbelia.waytravel.widget.dateSelect;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.widget.dateSelect.bean.DateType;
import com.melbelia.waytravel.widget.dateSelect.listener.OnSureListener;

import java.util.Date;

/**
 * 时间选择器
 */

public class DatePickerDialog {

    public static class Builder {

        private Context context;
        private Dialog dialog;

        private TextView sure, cancel;
        private FrameLayout wheelLayout;
        private DatePicker mDatePicker;

        private DateType type = DateType.TYPE_ALL;
        /**
         * The start date is captured when the Builder is constructed, and no setter changes it, so
         * the picker's range begins at that moment.
         */
        private Date startDate = new Date();
        private int yearLimit = 5;
        private Display display;
        private TextView tvTitle;

        public Builder(Context context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            View view = LayoutInflater.from(context).inflate(R.layout.date_dialog_pick_time, null);
            // Setting the minimum width to the display width makes the sheet span the whole screen
            // width.
            view.setMinimumWidth(display.getWidth());
            this.context = context;
            sure = (TextView) view.findViewById(R.id.sure);
            cancel = (TextView) view.findViewById(R.id.cancel);
            wheelLayout = (FrameLayout) view.findViewById(R.id.wheelLayout);
            tvTitle = (TextView) view.findViewById(R.id.title);
            this.dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            // Bottom-left gravity with x and y offsets of zero places the window flush against the
            // bottom-left corner.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            // Only an empty string switches to the default title; any other value, including null,
            // goes straight to setText.
            if ("".equals(title)) tvTitle.setText("选择时间");
            else tvTitle.setText(title);
            return this;
        }

        /**
         * 设置选择时间的类型
         */
        public Builder setType(DateType type) {
            // Null falls back to TYPE_ALL, so the picker always receives a type.
            if (type == null) this.type = DateType.TYPE_ALL;
            else this.type = type;
            return this;
        }

        /**
         * 设置允许选择的时间范围（默认从当前时间开始的5年内）
         *
         * @param yearLimt 限制范围是yearLimt年
         */
        public Builder setYearLimit(int yearLimt) {
            this.yearLimit = yearLimt;
            return this;
        }


        /**
         * 设置确定的监听
         */
        public Builder setSureListener(final OnSureListener listener) {
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs. mDatePicker is read at
                    // click time, after create or show has built it.
                    dialog.dismiss();
                    if (listener != null) listener.onSure(mDatePicker.getSelectDate());
                }
            });
            return this;
        }

        /**
         * 设置取消的监听
         */
        public Builder setCancelListener(final View.OnClickListener listener) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The caller's listener receives the cancel view as its argument.
                    if (listener != null) listener.onClick(v);
                }
            });
            return this;
        }

        private void setLayout() {
            // Each call builds a new picker from the type, start date and year limit current at
            // that time.
            mDatePicker = getDatePicker(context);
            wheelLayout.addView(mDatePicker);
        }


        public Dialog create() {
            setLayout();
            return dialog;
        }

        public void show() {
            setLayout();
            dialog.show();
        }


        private DatePicker getDatePicker(Context context) {
            DatePicker datePicker = new DatePicker(context, type);
            datePicker.setStartDate(startDate);
            datePicker.setYearLimt(yearLimit);
            // init runs after the settings are applied, so the wheels are built with the chosen
            // type, start date and year limit.
            datePicker.init();
            return datePicker;
        }

    }

}
