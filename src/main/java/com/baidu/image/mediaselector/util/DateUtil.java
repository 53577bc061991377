/*
 * Formats millisecond timestamps as date strings and reads a file's last-modified date in the
 * default year-month-day pattern.
 */
package com.baidu.image.mediaselector.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(long timeInMillis, String format) {
        // Formatting uses the default time zone and the China locale; a new formatter is built per
        // call, since SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat dateFmt = new SimpleDateFormat(format, Locale.CHINA);
        return dateFmt.format(new Date(timeInMillis));
    }

    public static String formatDefault(long timeInMillis) {
        return formatDate(timeInMillis, "yyyy-MM-dd");
    }

    /**
     * A missing file returns the fixed fallback string instead of formatting its 0 last-modified
     * time.
     */
    public static String getFileDate(String path) {
        String date = "1970-01-01";
        File f = new File(path);
        if (f.exists()) {
            long timeStamp = f.lastModified(); // 当文件不存在时，返回0L
            return formatDefault(timeStamp);
        }
        return date;
    }


}
