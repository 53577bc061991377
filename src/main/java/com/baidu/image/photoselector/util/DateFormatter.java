/*
 * Formats millisecond timestamps as date strings in the China locale, by default as
 * year-month-day, and dates a file by its last modification time.
 */
package com.baidu.image.photoselector.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
	public static String formatDate(long millis, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		return format.format(new Date(millis));
	}

	// default template
	public static String formatDate(long millis) {
		return formatDate(millis, "yyyy-MM-dd");
	}

	/**
	 * 获取文件修改日期
	 */
	public static String getFileDate(String filepath) {
		// A missing file returns this fixed string instead of a formatted time.
		String d = "1970-01-01";
		File f = new File(filepath);
		if (f.exists()) {
			d = formatDate(f.lastModified());
		}
		return d;
	}
}
