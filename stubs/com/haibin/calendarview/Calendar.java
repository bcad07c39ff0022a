package com.haibin.calendarview;

import java.io.Serializable;

/**
 * Stand-in for haibin CalendarView's {@code com.haibin.calendarview.Calendar} (the library is not
 * available here): a calendar day as year, month (1-12) and day of month.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
