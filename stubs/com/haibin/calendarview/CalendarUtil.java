package com.haibin.calendarview;

import java.util.GregorianCalendar;

/**
 * Stand-in for haibin CalendarView's {@code com.haibin.calendarview.CalendarUtil} (the library is
 * not available here): the date arithmetic the app calls, on {@link GregorianCalendar}.
 * Months are 1-12.
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** Number of days in the month. */
    public static int getMonthDaysCount(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether the year is a leap year in the Gregorian calendar. */
    public static boolean isLeapYear(int year) {
        return new GregorianCalendar().isLeapYear(year);
    }

    /**
     * Number of cells before the first day of the month in a week row that starts on
     * {@code weekStart} (1 = Sunday, 2 = Monday, 7 = Saturday, as in java.util.Calendar).
     */
    public static int getMonthViewStartDiff(int year, int month, int weekStart) {
        int firstDayOfWeek = new GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK);
        return (firstDayOfWeek - weekStart + 7) % 7;
    }
}
