/*
 * Formats and builds dates in the device's default locale and time zone. Every call creates a
 * fresh SimpleDateFormat or Calendar, so no formatter is shared between callers.
 */
package com.ex.sdk.android.utils.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class CalendarUtil {

    public static String format(long millis, String pattern) {
        // The pattern must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatMMdd(long millis) {
        return format(millis, "MM月dd日");
    }

    public static String formatyyyyMMdd(long millis) {
        return format(millis, "yyyyMMdd");
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static long getCurrentTimeSeconds() {
        // Integer division drops the leftover milliseconds: 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 把 calendar 设为当天 0 点并返回它
     */
    public static Calendar getDayStartCalendar(Calendar calendar) {
        // Changes the given calendar in place and keeps its date and time zone. A caller that
        // still needs the original time should pass a copy.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
