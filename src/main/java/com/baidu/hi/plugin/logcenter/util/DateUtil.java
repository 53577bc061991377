/*
 * Builds an hour-level timestamp string from the current local time, and returns an empty string
 * if formatting fails.
 */
package com.baidu.hi.plugin.logcenter.util;

import com.baidu.hi.plugin.logcenter.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static String getCurrentHourString() {
		// In SimpleDateFormat a year field with other than two letters prints the full year, so a
		// four-digit year gives ten digits in the order year, month, day, 24-hour hour.
		return formatDate(Calendar.getInstance().getTime(), "yyyMMddHH");
	}

	private static String formatDate(Date date, String pattern) {
		String ret = "";
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		try {
			ret = format.format(date);
		} catch (Exception e) {
			Logger.error("format date error" + e);
		}
		return ret;
	}
}
