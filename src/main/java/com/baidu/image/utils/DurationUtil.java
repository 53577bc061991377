/*
 * Formats a millisecond duration as "mm:ss" below one hour, "hh:mm:ss" from one hour up, and caps
 * it at "99:59:59". padTwoDigits supplies the zero padding for each field.
 */
package com.baidu.image.utils;

/**
 * 计算时长类工具
 * 
 */
public class DurationUtil {

    /**
     * 获取语音或视频的时长
     */
    public static String formatDuration(int duration) {
        String formatDuration = "";

        // 100 ms is taken off first and any remainder then rounds up to a whole second: 1100 gives
        // 1000 and 1 s, 1101 gives 1001 and 2 s.
        duration = duration - 100;
        int millis = duration % 1000;
        int seconds = duration / 1000;
        if (millis > 0) {
            seconds += 1;
        }
        if (seconds <= 0) {
            formatDuration = "00:00";
        } else {
            int minutes = seconds / 60;
            if (minutes < 60) {
                seconds -= minutes * 60;
                formatDuration = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                int hours = minutes / 60;
                // Above 99 hours the hour field would need three digits, so a fixed cap is
                // returned instead.
                if (hours > 99) {
                    formatDuration = "99:59:59";
                } else {
                    minutes -= hours * 60;
                    seconds -= 3600 * hours + 60 * minutes;
                    formatDuration = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                }
            }
        }
        return formatDuration;
    }

    public static String padTwoDigits(int num) {
        // Negatives and numbers from 10 up are returned unpadded.
        return (num >= 0 && num < 10) ? "0" + Integer.toString(num) : num + "";
    }
}
