/*
 * Static helpers that check phone numbers, format epoch milliseconds as dates and format string
 * amounts as fixed decimals.
 */
package com.melbelia.waytravel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isTelPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String millionToDateYMDHM(long millis) {
        // Uses a new formatter on each call and the device's time zone, e.g. 0 gives 1970-01-01
        // 08:00 on a UTC+8 device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String millionToDateYMD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * An amount with two decimals; null or "" gives "0.00".
     */
    public static String formatDecimal(String amount) {
        return String.format(Locale.CHINA, "%.2f", toDouble(amount));
    }

    public static String formatDecimalOne(String amount) {
        return String.format(Locale.CHINA, "%.1f", toDouble(amount));
    }

    public static String meterToKilometer(double meters) {
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000);
    }

    private static double toDouble(String amount) {
        // Text that is still not a number after trimming makes parseDouble throw
        // NumberFormatException.
        return amount == null || amount.trim().length() == 0 ? 0 : Double.parseDouble(amount.trim());
    }
}
