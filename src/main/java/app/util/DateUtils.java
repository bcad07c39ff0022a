package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats timestamps (milliseconds) and reads calendar fields from them in the device's time
 * zone. Months are 1 to 12, as in the editor's calendar.
 */
public final class DateUtils {

    /**
     * yyyyMMdd: the day key of the statistics chart (widget/chart/DayChartView), and safe in the
     * exported file names.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
    }

    /**
     * For a date the server sends as text (User.vipEndDate): a millisecond timestamp is formatted
     * as formatDate(long) does, other text is returned as it is.
     */
    public static String formatDate(String time) {
        if (time != null && time.matches("\\d+")) {
            return formatDate(Long.parseLong(time));
        }
        return time;
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * True when an end time is set and it is not before the start.
     */
    public static boolean isValidRange(long endTime, long startTime) {
        return endTime != 0 && endTime >= startTime;
    }

    public static int getCurrentYear() {
        return getYear(System.currentTimeMillis());
    }

    public static int currentMonth() {
        return getMonth(System.currentTimeMillis());
    }

    public static int currentDay() {
        return getDay(System.currentTimeMillis());
    }

    public static int currentWeek() {
        return getWeek(System.currentTimeMillis());
    }

    public static int currentDayOfWeek() {
        return getDayOfWeek(System.currentTimeMillis());
    }

    public static int getYear(long time) {
        return field(time, Calendar.YEAR);
    }

    public static int getMonth(long time) {
        return field(time, Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    /**
     * Week of the year.
     */
    public static int getWeek(long time) {
        return field(time, Calendar.WEEK_OF_YEAR);
    }

    /**
     * Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday.
     */
    public static int getDayOfWeek(long time) {
        return field(time, Calendar.DAY_OF_WEEK);
    }

    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}
