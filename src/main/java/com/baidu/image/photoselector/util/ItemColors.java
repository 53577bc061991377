/*
 * Picks a placeholder background color for a list position by cycling through a color array
 * resource: with five colors, position 7 gets index 2. Each call loads the array, reads one entry,
 * returning 0 if it holds no color, and recycles the array.
 */
package com.baidu.image.photoselector.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.baidu.image.photoselector.R;

public class ItemColors {

    public static int getBackgroundColor(Context context, int i) {
        TypedArray colorsResources = context.getResources().obtainTypedArray(R.array.image_bg_colors);
        int color = colorsResources.getColor(i % colorsResources.length(), 0);
        colorsResources.recycle();
        return color;
    }

}
