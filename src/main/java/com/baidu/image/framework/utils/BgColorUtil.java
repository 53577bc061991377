/*
 * Picks a background color from the image_bg_colors resource array by cycling an offset through
 * it.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.baidu.image.framework.R;

public class BgColorUtil {
    
    public static int getBgColor(Context context,int offset){
        Resources res = context.getResources();
        
        TypedArray typedArray = res.obtainTypedArray(R.array.image_bg_colors);
        int length = typedArray.length();
        // Example: offset 7 over 5 colors picks index 2. offset must be non-negative, since Java's
        // % keeps the dividend's sign, and the array must be non-empty.
        int result = typedArray.getColor(offset%length, 0);
        typedArray.recycle();
        return result;
    }

}
