/*
 * Builds a single text summary of the device and the app (model, maker, the value from b_2.b, OS
 * release, SDK level, version name and code) and caches it in a static field, so later calls
 * return the stored string. The version fields are filled only as a side effect of building that
 * summary. getVersionCode therefore returns 0 until getDeviceInfo has run and the package lookup
 * has succeeded.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.c.b_2;
import com.baidu.image.framework.app.AppManager;

public class DeviceInfoUtils {

    /**
     * Cached result; while it is null or empty, the next call rebuilds everything.
     */
    private static String deviceInfo = null;
    private static String versionName = null;
    private static int versionCode = 0;

    /**
     * 获取设备信息，包括imei和版本号
     */
    public static String getDeviceInfo() {
        if (!TextUtils.isEmpty(deviceInfo)) {
            return deviceInfo;
        }
        StringBuilder sb;
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "NUL";
        } else {
            // Underscores become hyphens because "_" is the separator in the compact form built
            // below, e.g. "SM_G900" turns into "SM-G900".
            model = model.replace("_", "-");
        }
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "NUL";
        } else {
            manufacturer = manufacturer.replace("_", "-");
        }
        // Reads b_2.b with the application context from AppManager; an empty result is recorded as
        // "0".
        String imei = b_2.b(AppManager.getInstance().getContext());
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        String osVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "0.0";
        } else {
            osVersion = osVersion.replace("_", "-");
        }
        // This local shadows the static cache: it is a compact "model_os_sdk_maker" string, e.g.
        // "Nexus-5_6.0_23_LGE", stored as one entry of the full summary.
        String deviceInfo = model + "_" + osVersion + "_" + Build.VERSION.SDK_INT
                + "_" + manufacturer;

        // Must run before the appends below, because it also sets versionCode, which is printed in
        // the summary.
        versionName = loadVersionInfo(AppManager.getInstance().getContext());
        sb = new StringBuilder();

        sb.append("model:").append(model).append("; ")
                .append("manufacturer:").append(manufacturer).append("; ")
                .append("iMEI:").append(imei).append("; ")
                .append("osVersion:").append(osVersion).append("; ")
                .append("deviceInfo:").append(deviceInfo).append("; ")
                .append("versionName:").append(versionName).append("; ")
                .append("versionCode:").append(versionCode).append("; ");

        DeviceInfoUtils.deviceInfo = sb.toString();
        return DeviceInfoUtils.deviceInfo;
    }

    private static String loadVersionInfo(final Context context) {
        // Returned when the app's own package is not found; versionCode then keeps its previous
        // value.
        String verName = "0.8";
        try {
            PackageInfo packageInfo = context
                    .getPackageManager().getPackageInfo(context.getPackageName(),
                            0);
            verName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

}
