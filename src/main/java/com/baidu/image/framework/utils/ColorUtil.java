/*
 * Picks a background color from the image_bg_colors array resource, cycling through the array by
 * index.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.baidu.image.framework.R;

/**
 * 颜色工具类
 */

public class ColorUtil {

    /**
     * 根据参数index获取在res中定义的颜色
     */
    public static int getBackgroundColor(Context context, int index) {
        // Negative indexes are clamped to 0, which keeps the modulo below non-negative.
        if (index < 0) {
            index = 0;
        }
        TypedArray array = context.getResources().obtainTypedArray(R.array.image_bg_colors);
        // The index wraps around; with 5 colors, index 7 gives 7 % 5 = 2. An empty array yields 0.
        int color = array.length() > 0 ? array.getColor(index % array.length(), 0) : 0;
        // Frees the TypedArray after the color has been read.
        array.recycle();
        return color;
    }
}
