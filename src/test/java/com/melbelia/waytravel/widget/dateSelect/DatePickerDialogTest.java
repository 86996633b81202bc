/*
 * Checks that a date dialog built with a title, a ten-year limit and the year-to-minute type shows
 * five number wheels. It also checks that pressing sure closes the dialog and passes the date set
 * on the wheels to the sure listener. The wheels are set straight through NumberPicker.setValue,
 * and the expected date is built with Calendar to the minute.
 */
package com.melbelia.waytravel.widget.dateSelect;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.widget.dateSelect.bean.DateType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DatePickerDialogTest extends AppTestCase {

    @Test
    public void sureReturnsThePickedDate() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Date[] picked = new Date[1];
        new DatePickerDialog.Builder(host).setTitle("选择预约时间").setYearLimit(10).setType(DateType.TYPE_YMDHM)
                .setCancelListener(null).setSureListener(date -> picked[0] = date).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择预约时间", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The wheels sit in the first child of wheelLayout. Only NumberPicker children are kept,
        // so other views between the wheels don't shift the indexes.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.wheelLayout)).getChildAt(0);
        List<NumberPicker> pickers = new ArrayList<>();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) pickers.add((NumberPicker) wheels.getChildAt(i));
        }
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        int[] values = {year, 3, 15, 8, 30};
        assertEquals(values.length, pickers.size()); // year, month, day, hour, minute
        // setYearLimit(10) lets the year wheel reach the current year Y plus 10. With year = Y +
        // 2, that is year + 8.
        assertEquals(year + 8, pickers.get(0).getMaxValue());
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        click(dialog.findViewById(R.id.sure));
        assertFalse(dialog.isShowing());
        Calendar expected = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the match holds only if the dialog returns
        // whole minutes. The month wheel's 3 equals Calendar.MARCH, which is 2, so the wheel
        // counts months from 1.
        expected.clear();
        expected.set(year, Calendar.MARCH, 15, 8, 30);
        assertEquals(expected.getTime(), picked[0]);
    }
}
