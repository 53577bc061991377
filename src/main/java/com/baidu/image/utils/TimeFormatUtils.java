/*
 * Turns timestamps into short display text. formatTimeString parses a string and hands it to
 * formatTimestamp, and formatRelativeTime does the same with an extra day bucket. Both choose
 * between a full date, a month-day date and an hour, minute or just-now string according to the
 * elapsed time. daysSince and formatTimeAgo count elapsed whole units from now.
 */
package com.baidu.image.utils;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理工具类
 *
 */
public class TimeFormatUtils {


    /**
     * 格式化时间，满一天后显示具体日期
     */
    public static String formatTimeString(Context context, String time) {
        Long dateL;
        try {
            // An unparseable string is logged and returned as given.
            dateL = Long.valueOf(time);
        } catch (Exception e) {
            Logger.errorToFile("DateUtil", "Error date string!");
            return time;
        }
        time = formatTimestamp(context, dateL);
        return time;
    }
    /**
     * 格式化时间，满七天后显示具体日期
     */
    public static String formatRelativeTime(Context context, String time) {
        long date = 0;
        try {
            date = Long.valueOf(time);
            // Values strictly between 1400000000 and 1400000000000 are taken as seconds and scaled
            // to milliseconds, and all other values are used as milliseconds.
            if(date > 1400000000l && date < 1400000000000l) {
                date *= 1000l;
            }

        } catch (Exception e) {
            Logger.errorToFile("DateUtil", "Error date string!");
            return time;
        }
        long diff = System.currentTimeMillis() - date;
		String text = "";
        // More than one day in the future or more than 360 days old gives the full date. The
        // trailing l keeps 86400*360*1000 in long, since that product exceeds the int range.
        if (diff < -86400 * 1000 || diff > 86400 * 360 * 1000l) {
        	text = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
        } else {
        	// Buckets truncate: a diff of 90 minutes is over 3600000 ms and gives 1 hour, and 8
        	// days gives month-day. Anything up to one day in the future falls through to
        	// just-now.
        	if (diff > 86400 * 7 * 1000) {
            	text = new SimpleDateFormat("MM-dd").format(new Date(date));
        	} else if (diff > 86400 * 1000) {
        		text = context.getString(R.string.date_n_befor_day,
        				(int) (diff / (86400 * 1000)));
        	} else if (diff > 3600 * 1000) {
        		text = context.getString(R.string.date_n_befor_hour,
        				(int) (diff / (3600 * 1000)));
        	} else if (diff > 60 * 1000) {
        		text = context.getString(R.string.date_n_befor_minute,
        				(int) (diff / (60 * 1000)));
        	} else {
        		text = context.getString(R.string.date_just);
        	}
        }
        return text;
    }

    /**
     * 时间戳转换成时间显示
     */
    public static String formatTimestamp(Context context, Long time) {
    	long date = time;
        //秒级时间戳转换为毫秒
        if(time > 1400000000l && time < 1400000000000l) {
        	date = time * 1000l;
    	}
        long diff = System.currentTimeMillis() - date;
        String text = "";
    	if (diff < -86400 * 1000 || diff > 86400 * 360 * 1000l) {
        	text = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
        } else {
        	// Unlike formatRelativeTime, there is no day count here, so anything over one day old
        	// shows month-day.
        	if (diff > 86400 * 1000) {
            	text = new SimpleDateFormat("MM-dd").format(new Date(date));
        	} else if (diff > 3600 * 1000) {
        		text = context.getString(R.string.date_n_befor_hour,
        				(int) (diff / (3600 * 1000)));
        	} else if (diff > 60 * 1000) {
        		text = context.getString(R.string.date_n_befor_minute,
        				(int) (diff / (60 * 1000)));
        	} else {
        		text = context.getString(R.string.date_just);
        	}
        }
        return text;
    }

    public static int daysSince(long utc) {
        // utc is taken in seconds, and the elapsed time is rounded up to whole days, so 1.5 days
        // gives 2.
        long mills = System.currentTimeMillis() - utc * 1000;
        return (int) (Math.ceil(mills / 24 / 60 / 60 / 1000f));
    }

    /**
     * 格式化时间显示----多少前
     */
    public static String formatTimeAgo(String time, Context context) {

        try {
            StringBuffer buffer = new StringBuffer();

            long m = Long.parseLong(time) / 1000;
            long now = System.currentTimeMillis();

            // Each unit is a ceiling of the elapsed difference, and one is subtracted below to get
            // the count shown.
            long mill = (long) Math.ceil((now - m * 1000 * 1000) / 1000);
            long minute = (long) Math.ceil((now - m * 1000 * 1000) / 60 / 1000f);
            long hour = (long) Math.ceil((now - m * 1000 * 1000) / 60 / 60 / 1000f);
            long day = (long) Math.ceil((now - m * 1000 * 1000) / 24 / 60 / 60 / 1000f);

            // The largest non-zero unit wins. A ceiling of exactly 60 seconds or minutes, or of 24
            // or more hours, is shown as one of the next unit.
            if (day - 1 > 0) {
            	buffer.append((day - 1) + context.getString(R.string.date_day));
            } else if (hour - 1 > 0) {
                if (hour < 24) {
                	buffer.append((hour - 1) + context.getString(R.string.hour));
                } else {
                	buffer.append("1" + context.getString(R.string.date_day));
                }
            } else if (minute - 1 > 0) {
                if (minute == 60) {
                	buffer.append("1" + context.getString(R.string.hour));
                } else {
                	buffer.append((minute - 1) + context.getString(R.string.date_minute));
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                	buffer.append("1" + context.getString(R.string.date_minute));
                } else {
                	buffer.append((mill - 1) + context.getString(R.string.date_mill));
                }
            } else {
            	buffer.append(context.getString(R.string.date_just));
            }

            // The ago suffix is added to every result except the just-now text, and an unparseable
            // string returns an empty string.
            if (!buffer.toString().equals(context.getString(R.string.date_just))) {
            	buffer.append(context.getString(R.string.date_ago));
            }

            return buffer.toString();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return "";
    }
}
