/*
 * Looks up this app's PackageInfo with flags 0 on every call and exposes the version name, the
 * version code and prefixed tags built from them. When the lookup fails, the getters fall back to
 * empty text or 0.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息，以及推送用的版本tag（"VersionName:" / "VersionCode:" 加上版本号）
 */
public class VersionInfo {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null lets the getters apply their defaults instead of throwing.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be null even when the package is found, so both info and the name are
        // checked.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionNameTag(Context context) {
        return "VersionName:" + getVersionName(context);
    }

    public static String getVersionCodeTag(Context context) {
        // On failure this gives VersionCode:0, and a missing name gives VersionName: with nothing
        // after it.
        return "VersionCode:" + getVersionCode(context);
    }
}
