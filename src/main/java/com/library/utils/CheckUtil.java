/*
 * True for null, empty or whitespace-only text, so "  " gives true.
 */
package com.library.utils;

public class CheckUtil {
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
