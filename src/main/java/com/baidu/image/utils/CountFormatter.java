/*
 * Turns counts into short display strings. formatCount picks a unit band by magnitude and reads
 * the unit suffix from resources. It shows one decimal, which is rounded up unless the count is an
 * exact multiple of the digit below it. format and its favor and praise wrappers give a simpler
 * Context-free form with a fixed 万 suffix.
 */
package com.baidu.image.utils;

import android.content.Context;

import com.baidu.image.R;

public class CountFormatter {

    /**
     * format count
     */

    public static String formatCount(Context context, int count) {

        String countStr = "0";

        // Negative counts show as "0", and counts below 10000 are shown in full.
        if (count < 0) {
            countStr = "0";
        } else if (count >= 0 && count < 10000) {
            countStr = count + "";
        } else if (count >= 10000 && count < 100000) {

            String wan = context.getResources().getString(R.string.wan);
            // Exact thousands keep their digit, so 12000 gives "1.2" plus R.string.wan. Otherwise
            // the thousands digit is raised by one, so 12345 gives 2 + 1 = 3 and therefore "1.3".
            if (count == count / 1000 * 1000) {
                countStr = count / 10000 + "." + count / 1000 % 10 + wan;
            } else {
                int i = count / 1000 % 10 + 1;
                // A raised digit of 10 carries into the whole part, so 19500 gives i = 10 and
                // therefore "2.0".
                if (i == 10) {
                    countStr = ((count / 10000 + 1) + "." + 0 + wan);
                } else {
                    countStr = count / 10000 + "." + i + wan;
                }
            }
        } else if (count >= 100000 && count < 1000000) {
            // Same rule as the band above, still in R.string.wan units: 123456 gives 12 whole and
            // i = 4, so "12.4".
            String wan = context.getResources().getString(R.string.wan);
            if (count == count / 1000 * 1000) {
                countStr = count / 10000 + "." + count / 1000 % 10 + wan;
            } else {
                int i = count / 1000 % 10 + 1;
                if (i == 10) {
                    countStr = ((count / 10000 + 1) + "." + 0 + wan);
                } else {
                    countStr = count / 10000 + "." + i + wan;
                }
            }

        } else if (count >= 1000000 && count < 10000000) {
            // Millions use R.string.baiwan with the hundred-thousands digit, so 1234567 gives
            // "1.3" and 1900001 carries to "2.0".
            String baiwan = context.getResources().getString(R.string.baiwan);
            if (count == count / 100000 * 100000) {
                countStr = count / 1000000 + "." + (count / 100000 % 10)
                        + baiwan;

            } else {
                int i = count / 100000 % 10 + 1;
                if (i == 10) {
                    countStr = ((count / 1000000 + 1) + "." + 0 + baiwan);
                } else {
                    countStr = (count / 1000000) + "." + i + baiwan;
                }
            }

        } else if (count >= 10000000 && count < 100000000) {
            String qianwan = context.getResources().getString(R.string.qainwan);
            if (count == count / 1000000 * 1000000) {
                countStr = count / 10000000 + "." + count / 1000000 % 10
                        + qianwan;
            } else {
                int i = count / 1000000 % 10 + 1;
                if (i == 10) {
                    countStr = ((count / 10000000 + 1) + "." + 0 + qianwan);
                } else {
                    countStr = count / 10000000 + "." + i + qianwan;
                }
            }
        } else {
            // Every count from 100000000 up to the int maximum lands here, in R.string.yi units.
            String yi = context.getResources().getString(R.string.yi);
            if (count == count / 10000000 * 10000000) {
                countStr = count / 100000000 + "." + count / 10000000 % 10 + yi;
            } else {
                int i = count / 10000000 % 10 + 1;
                if (i == 10) {
                    countStr = ((count / 100000000 + 1) + "." + 0 + yi);
                } else {
                    countStr = count / 100000000 + "." + i + yi;
                }
            }
        }

        return countStr;
    }

    /**
     * Count text without a Context (viewimage): below 10000 as is, else in 万 with one decimal.
     */
    public static String format(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        // Locale.CHINA fixes the decimal point, and %.1f rounds instead of rounding up, so 12345
        // gives "1.2万".
        return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000.0);
    }

    public static String formatFavorCount(long count) {
        return format(count);
    }

    public static String formatPraiseCount(long count) {
        return format(count);
    }

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }

    /** Counts are formatted on demand; nothing is cached to update. */
    public static void update() {
    }
}
