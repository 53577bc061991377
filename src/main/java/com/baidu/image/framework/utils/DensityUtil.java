package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕密度工具类
 *
 */
public class DensityUtil {
    @SuppressWarnings("unused")
    private static final String TAG = DensityUtil.class.getSimpleName();

    private static float dpi = 0;
    private static float density = 0;


    /**
     * dp转成px
     * 
     * @param dp dp值
     */
    public static int dpToPx(float dp) {
        // Adding 0.5f rounds non-negative results to nearest. For example, density 1.5 and dp 3
        // give 5. density is read from the system display metrics on first use.
        if (density == 0) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return (int) (density * dp + 0.5f);
    }

    /**
     * px转成sp
     * 
     * @param pxValue px值
     * @return sp值
     */
    public static int pxToSp(Context context, float pxValue) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float fontScale = dm.scaledDensity;
        // For example, px 30 with scaledDensity 1.5 gives 20.
        return (int) (pxValue / fontScale + 0.5f);
    }

    @Override
    public String toString() {
        return " dmDensityDpi:" + dpi;
    }
}
