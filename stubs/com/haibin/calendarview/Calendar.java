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

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
