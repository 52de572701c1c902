/*
 * Builds the request time stamp, and formats millisecond times and day offsets from today, using
 * the device's default time zone.
 */
package com.smart.core.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: the request time stamp, display formats and day offsets from today.
 */
public class DateUtil {

    /**
     * 当前Unix时间(秒)
     */
    public static String getTempDate() {
        // Whole seconds, truncated. For example, 5999 ms gives "5".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * 毫秒时间 -> yyyy-MM-dd HH:mm
     */
    public static String getDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒时间 -> MM-dd HH:mm
     */
    public static String getDateThree(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 今天加offset天的日期, 数字形式yyyyMMdd, 例如20240105
     */
    public static int day_of_day(int offset) {
        // The formatted digits are parsed back into an int, so later days compare as larger
        // numbers.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(dayOf(offset)));
    }

    /**
     * 今天加offset天的日期, yyyy-MM-dd
     */
    public static String get_day_of_day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dayOf(offset));
    }

    private static Date dayOf(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over months and years, so -1 on the first of a month gives
        // the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }
}
