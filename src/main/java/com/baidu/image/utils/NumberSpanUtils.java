/*
 * Builds a SpannableString in which every ASCII digit of the input is drawn as an image from the
 * number_ic_array resource array, chosen by the digit's value, while other characters stay as
 * text.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public class NumberSpanUtils {

    public static SpannableString buildNumberSpannable(Context context, String data) {
        return buildNumberSpannable(context, data, 0);
    }
    
    public static SpannableString buildNumberSpannable(Context context, String data, int offsetY) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        TypedArray res = context.getResources().obtainTypedArray(
                com.baidu.image.R.array.number_ic_array);

        SpannableString spannableString = new SpannableString(data);
        int len = data.length();
        for (int i = 0; i < len; i++) {
            char c = data.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            // The digit's value selects the array slot, so the array needs at least ten entries
            // ordered 0 to 9; for example '7' uses index 7.
            int number = c - '0';
            Drawable drawable = context.getResources().getDrawable(
                    res.getResourceId(number, 0));
            // offsetY moves only the top edge of the bounds; the bottom stays at the intrinsic
            // height.
            drawable.setBounds(0, offsetY, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), i, i + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
