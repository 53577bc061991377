package com.baidu.image.viewimage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 大图浏览的手势引导只显示一次，显示过的标记存在 SharedPreferences 中.
 */
public class GuideHelper {
    private static final String PREF_NAME = "viewimage_guide";
    private static final String KEY_SHOWN = "photo_flow_guide_shown";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        if (sPreferences == null) {
            sPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
        }
    }

    public static boolean isShown() {
        return sPreferences != null && sPreferences.getBoolean(KEY_SHOWN, false);
    }

    public static void markShown() {
        if (sPreferences != null) {
            sPreferences.edit().putBoolean(KEY_SHOWN, true).commit();
        }
    }
}
