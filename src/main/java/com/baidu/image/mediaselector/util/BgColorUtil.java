/*
 * Picks a placeholder background colour for list and grid cells by cycling through the colour
 * array resource.
 */
package com.baidu.image.mediaselector.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.baidu.image.mediaselector.R;

public class BgColorUtil {

    public static int getBgColor(Context context, int index) {
        TypedArray typedArray = context.getResources()
                .obtainTypedArray(R.array.image_bg_colors);
        // Wraps the index around the array length, so with five colours index 7 uses entry 2; an
        // entry that is not a colour yields 0.
        int color = typedArray.getColor(index % typedArray.length(), 0);
        typedArray.recycle();
        return color;
    }

}
