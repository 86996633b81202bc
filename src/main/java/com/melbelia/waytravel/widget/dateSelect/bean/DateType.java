package com.melbelia.waytravel.widget.dateSelect.bean;

/**
 * Fields a DatePicker offers: TYPE_ALL year to second, TYPE_YMDHM year to minute.
 */
public enum DateType {
    TYPE_ALL, TYPE_YMDHM
}
