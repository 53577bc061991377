package com.baidu.image.utils;

import java.util.Locale;

/**
 * 毫秒转 ffmpeg 的时间格式 "HH:MM:SS.mmm"
 */
public class TimeUtil {

    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // 3723456 ms is 3723 s and formats as 01:02:03.456; hours are not wrapped at 24.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", seconds / 3600, seconds % 3600 / 60,
                seconds % 60, millis % 1000);
    }
}
