/*
 * Builds its wheels in init, which reads startDate and yearLimt only at that point, so the setters
 * must be called before it; calling init again rebuilds every wheel. Each wheel is a NumberPicker
 * followed by a unit label. Changing the year or month recomputes the month's length and caps the
 * day wheel. getSelectDate turns the wheel values back into a Date.
 */
package com.melbelia.waytravel.widget.dateSelect;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melbelia.waytravel.widget.dateSelect.bean.DateType;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for year, month, day, hour, minute (and second for TYPE_ALL), starting at the start date;
 * the year wheel covers the start year and the next yearLimt years.
 */
public class DatePicker extends LinearLayout {
    private final DateType type;
    private Date startDate = new Date();
    private int yearLimt = 5;
    private NumberPicker year, month, day, hour, minute, second;

    public DatePicker(Context context, DateType type) {
        super(context);
        this.type = type;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void init() {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        // A yearLimt of 5 gives six selectable years, the start year included.
        year = wheel(c.get(Calendar.YEAR), c.get(Calendar.YEAR) + yearLimt, c.get(Calendar.YEAR), "年");
        month = wheel(1, 12, c.get(Calendar.MONTH) + 1, "月");
        day = wheel(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH), "日");
        hour = wheel(0, 23, c.get(Calendar.HOUR_OF_DAY), "时");
        minute = wheel(0, 59, c.get(Calendar.MINUTE), "分");
        // For any other type second stays null, and getSelectDate then uses 0 seconds.
        if (type == DateType.TYPE_ALL) second = wheel(0, 59, c.get(Calendar.SECOND), "秒");
        NumberPicker.OnValueChangeListener dayLimit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar m = Calendar.getInstance();
                // clear() drops the current time, and day 1 is fixed, so a selected 31st cannot
                // roll the calendar into the next month before the length is read.
                m.clear();
                m.set(year.getValue(), month.getValue() - 1, 1);
                // NumberPicker pulls a value above the new maximum down to it, so 31 becomes 30
                // when a 30-day month is chosen.
                day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(dayLimit);
        month.setOnValueChangedListener(dayLimit);
    }

    public Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(),
                second == null ? 0 : second.getValue());
        return c.getTime();
    }

    private NumberPicker wheel(int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Keeps the wheel's inner text field from taking focus or opening a keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker);
        TextView label = new TextView(getContext());
        label.setText(unit);
        label.setPadding(0, 0, 8, 0);
        addView(label);
        return picker;
    }
}
