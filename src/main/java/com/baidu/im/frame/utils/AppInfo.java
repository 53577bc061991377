package com.baidu.im.frame.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The host app's values from its manifest.
 */
public class AppInfo {

    /**
     * The "api_key" meta-data of the application, or null when it has none.
     */
    public static String getApiKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("api_key");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
