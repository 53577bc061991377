/*
 * Parses int, long and double text without throwing. Each plain method delegates to its OrDefault
 * form with zero. Each OrDefault form returns the default for null, empty or unparsable text, and
 * logs only the unparsable case.
 */
package com.baidu.image.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 非法参数解析器，避免非法参数引起崩溃
 */
public class NumberParser {

    private static final String TAG = NumberParser.class.getSimpleName();

    public static int parseInt(String content) {
        return parseIntOrDefault(content, 0);
    }

    public static int parseIntOrDefault(String content, int defValue) {
        int value = defValue;
        // TextUtils.isEmpty also covers null, so null never reaches the parser; whitespace is not
        // trimmed, so " 5" logs an error and returns defValue.
        if (!TextUtils.isEmpty(content)) {
            try {
                // Out-of-range text fails here too: "3000000000" exceeds int and yields defValue,
                // while parseLong accepts it.
                value = Integer.parseInt(content);
            } catch (NumberFormatException e) {
                Log.e(TAG, "parseInt error, content:" + content);
                e.printStackTrace();
            }
        }

        return value;
    }

    public static long parseLong(String content) {
        return parseLongOrDefault(content, 0);
    }

    public static long parseLongOrDefault(String content, long defValue) {
        long value = defValue;
        if (!TextUtils.isEmpty(content)) {
            try {
                value = Long.parseLong(content);
            } catch (NumberFormatException e) {
                Log.e(TAG, "parseLong error, content:" + content);
                e.printStackTrace();
            }
        }

        return value;
    }

    public static double parseDouble(String content) {
        return parseDoubleOrDefault(content, 0d);
    }

    public static double parseDoubleOrDefault(String content, double defValue) {
        double value = defValue;
        if (!TextUtils.isEmpty(content)) {
            try {
                // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3",
                // which gives 1000.0.
                value = Double.parseDouble(content);
            } catch (NumberFormatException e) {
                Log.e(TAG, "parseDouble error, content:" + content);
                e.printStackTrace();
            }
        }

        return value;
    }
}
