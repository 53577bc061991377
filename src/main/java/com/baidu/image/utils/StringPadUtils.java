/*
 * Right-pads a string with a given character up to a target length.
 */
package com.baidu.image.utils;

import android.text.TextUtils;

public class StringPadUtils {

    public static String padRight(String value, int padLen, char padWith) {
        String result = "";
        // Null or empty input gives "", and a value already at or past padLen comes back
        // untruncated; padRight("ab", 5, '0') gives "ab000".
        if (TextUtils.isEmpty(value)) {
            result = "";
        } else {
            int emptyLen = padLen - value.length();
            if (emptyLen > 0) {
                StringBuilder strBuilder = new StringBuilder(value);
                for (int i = 0; i < emptyLen; i++) {
                    strBuilder.append(padWith);
                }
                result = strBuilder.toString();
            } else {
                result = value;
            }
        }

        return result;
    }
}
