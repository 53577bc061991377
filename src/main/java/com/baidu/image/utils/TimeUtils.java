/*
 * Gives the current time in milliseconds or whole seconds and builds display text for times and
 * durations. Only the timestamp formatter is computed here; the other formatting and parsing
 * helpers forward to TimeFormatUtils, DurationUtil and NumberParser.
 */
package com.baidu.image.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：当前时间，以及时间、时长的显示文本
 *
 */
public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeSeconds() {
        // Integer division truncates, so 1999 ms counts as second 1.
        return System.currentTimeMillis() / 1000;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 当天的时间只显示时分，其他日期显示月日时分
     */
    public static String formatTime(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        // Same day means the same year and day of year in the device time zone, so 23:59 yesterday
        // shows as "MM-dd HH:mm" even a minute later.
        boolean sameDay = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        String pattern = sameDay ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatTime(Context context, String time) {
        return TimeFormatUtils.formatRelativeTime(context, time);
    }

    public static String formatDuration(int duration) {
        return DurationUtil.formatDuration(duration);
    }

    public static long parseLong(String content) {
        return NumberParser.parseLong(content);
    }
}
