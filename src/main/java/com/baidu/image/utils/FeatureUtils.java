/*
 * Preference flags for one-time tips on the upload page, plus a live check of whether location is
 * enabled through LocationHelper.
 */
package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.nav.LocationHelper;

/**
 * 上传页的提示开关
 */
public class FeatureUtils {

    private static final String KEY_LOCATION_TIP_SHOWN = "shared_prefs_upload_location_tip_shown";

    private static final String KEY_ORIGINAL_TIP_SHOWN = "shared_prefs_upload_original_tip_shown";

    public static boolean shouldShowLocationTip() {
        // An absent key reads as false, so the tip is due until setLocationTipShown stores true.
        return !BaiduImageApplication.getInstance().getPreferences()
                .getBoolean(KEY_LOCATION_TIP_SHOWN, false);
    }

    public static boolean isLocationTipEnabled() {
        // Follows the current location setting on each call, not any stored flag.
        return LocationHelper.isLocationEnabled(BaiduImageApplication.getInstance());
    }

    public static void setLocationTipShown() {
        BaiduImageApplication.getInstance().getPreferences().putBoolean(KEY_LOCATION_TIP_SHOWN, true);
    }

    public static void setOriginalTipShown() {
        BaiduImageApplication.getInstance().getPreferences().putBoolean(KEY_ORIGINAL_TIP_SHOWN, true);
    }
}
