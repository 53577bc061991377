/*
 * Formats timestamps into short human-readable strings and counts days between instants.
 * formatDateString parses a string and hands it to formatRelativeDate, which uses isSameDay and,
 * through it, localDayNumber to decide between a relative phrase and an MM-dd date. formatTimeAgo
 * builds its "N units ago" text from rounded-up unit counts, while daysSince and daysBetween
 * return plain integers. Each method reads the current clock or default time zone at call time and
 * keeps no state.
 */
package com.baidu.image.utils;

import com.baidu.image.framework.utils.Logger;
import android.content.Context;

import com.baidu.image.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static String formatDateString(Context context, String dateString) {
        Long time;
        try {
            time = Long.valueOf(dateString);
        } catch (Exception e) {
            Logger.errorToFile("DateUtil", "Error date string!");
            return dateString;
        }

        String result;
        result = formatRelativeDate(context, time);

        return result;
    }

    public static String formatRelativeDate(Context context, Long time) {
        // Values strictly between 1.4e9 and 1.4e12 are taken as seconds and scaled to
        // milliseconds, e.g. 1500000000 becomes 1500000000000; anything else is used as
        // milliseconds unchanged.
        if (time > 1400000000 && time < 1400000000000L) {
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        long deltaTime = now - time;
        // Falls back to MM-dd when the time is over an hour in the future, over a day old, or on
        // another local calendar day.
        if (deltaTime < -60 * 60 * 1000 || deltaTime > 24 * 60 * 60 * 1000 || !isSameDay(now, time)) {
            DateFormat df = new SimpleDateFormat("MM-dd");
            return df.format(new Date(time));
        }

        if (deltaTime > 60 * 60 * 1000) {
            // The cast binds to deltaTime before dividing, which fits an int here because
            // deltaTime is at most one day; integer division truncates, so 150 minutes gives 2.
            return context.getString(R.string.date_n_befor_hour, (int) deltaTime / (60 * 60 * 1000));
        } else if (deltaTime > 60 * 1000) {
            return context.getString(R.string.date_n_befor_minute, (int) deltaTime / (60 * 1000));
        } else {
            // Reached for anything under a minute old and for times up to an hour in the future,
            // since a negative delta fails both checks above.
            return context.getString(R.string.date_just);
        }
    }

    public static int daysSince(long time) {
        // Takes time in seconds; the ceiling counts any partial day as a whole one, so 1.2 days
        // ago gives 2.
        return (int) Math.ceil((System.currentTimeMillis() - 1000L * time) // milliseconds
                / 24 / 60 / 60 / 1000F); // days
    }

    public static String formatTimeAgo(final String time, final Context context) {
        String time_ago = "";
        try {
            StringBuffer sb = new StringBuffer();
            // The input is in milliseconds but is cut to whole seconds, then scaled back up:
            // "1500000000123" becomes 1500000000 and then 1500000000000 ms.
            long actualTime = Long.parseLong(time) / 1000;
            long delta = System.currentTimeMillis() - actualTime * 1000 * 1000;
            // delta / 1000 is integer division, so the ceiling does nothing for seconds; the other
            // units divide by a float and really round up.
            long seconds = (long) Math.ceil(delta / 1000);
            long minutes = (long) Math.ceil(delta / 60 / 1000F);
            long hours = (long) Math.ceil(delta / 60 / 60 / 1000F);
            long days = (long) Math.ceil(delta / 24 / 60 / 60 / 1000F);

            // Each unit is its ceiling minus one, which floors it: a 90-minute delta gives hours =
            // 2 and days = 1, so "1" hour is shown.
            if (days - 1 > 0) {
                sb.append((days - 1) + context.getString(R.string.date_day));
            } else if (hours - 1 > 0) {
                // Only a delta in (23h, 24h] gets here with hours at 24, and it is shown as one
                // day rather than 23 hours.
                if (hours >= 24) {
                    sb.append("1" + context.getString(R.string.date_day));
                } else {
                    sb.append((hours - 1) + context.getString(R.string.hour));
                }
            } else if (minutes - 1 > 0) {
                if (minutes == 60) {
                    sb.append("1" + context.getString(R.string.hour));
                } else {
                    sb.append((minutes - 1) + context.getString(R.string.date_minute));
                }
            } else if (seconds - 1 > 0) {
                if (seconds == 60) {
                    sb.append("1" + context.getString(R.string.date_minute));
                } else {
                    sb.append((seconds - 1) + context.getString(R.string.date_mill));
                }
            } else {
                sb.append(context.getString(R.string.date_just));
            }

            // Every result except the date_just text gets the date_ago suffix.
            if (!sb.toString().equals(context.getString(R.string.date_just))) {
                sb.append(context.getString(R.string.date_ago));
            }
            time_ago = sb.toString();

        } catch (NumberFormatException e) {
            // An unparsable time leaves the result as the empty string.
            e.printStackTrace();
        }
        return time_ago;
    }

    public static int daysBetween(Date d1, Date d2) throws ParseException {
        // Formatting then parsing drops the time of day in the default zone, so both dates sit at
        // local midnight and the difference counts calendar-day boundaries.
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        d1 = bartDateFormat.parse(bartDateFormat.format(d1));
        d2 = bartDateFormat.parse(bartDateFormat.format(d2));

        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        long timeOne = cal.getTimeInMillis();
        cal.setTime(d2);
        long timeTwo = cal.getTimeInMillis();
        long oneDay = 86400000;
        //一天的毫秒数
        long datenum = (timeTwo - timeOne) / oneDay;
        int result = 0;
        try {
            // A day count outside int range fails to parse and the method returns 0.
            result = Integer.parseInt(String.valueOf(datenum));
        } catch (NumberFormatException e) {
            Logger.errorWithStack("DateUtil", e);
        }
        return result;
    }

    public static boolean isSameDay(long timeLeft, long timeRight) {
        final long DAY_MILLISECONDS = 24 * 60 * 60 * 1000;

        long dt = timeLeft - timeRight;

        // Gaps of a full day or more can never share a local day, so they return early before the
        // time zone lookup.
        if (dt >= DAY_MILLISECONDS || dt <= -DAY_MILLISECONDS) {
            return false;
        }

        return (localDayNumber(timeLeft) == localDayNumber(timeRight));
    }

    private static long localDayNumber(long timestamp) {
        // Adding the zone offset in effect at that instant shifts to local time, so dividing by a
        // day's milliseconds numbers local calendar days since the epoch.
        return (TimeZone.getDefault().getOffset(timestamp) + timestamp) / (24 * 60 * 60 * 1000);
    }
}
