/*
 * Turns a count into display text: negatives become "0", values below 10000 stay as plain digits,
 * and larger ones are divided by 10000 and suffixed with the R.string.wan resource.
 */
package com.baidu.image.utils;

import android.content.Context;

import com.baidu.image.R;

public class CountFormatUtil {
    public static final Double ROUND_THRESHOLD = 100.0;

    public static String formatCount(Context context, int num) {
        String result = null;

        if (num < 0) {
            return "0";
        }

        if (num < 10000) {
            result = String.valueOf(num);

        } else {
            result = context.getResources().getString(R.string.wan);

            Double d = ArithUtil.divide(num, 10000.0);

            // At 100 units or more the quotient is rounded to a whole number, e.g. 2500000 gives
            // 250.0 shown as "250"; below that the double text is used as is, e.g. 15000 gives
            // "1.5".
            if (d >= ROUND_THRESHOLD) {
                Long rounded = Long.valueOf(Math.round(d));
                result = Long.toString(rounded) + result;

            } else {
                result = Double.toString(d) + result;
            }
        }
        return result;
    }
}
