/*
 * Builds a semicolon-separated summary of the device, the OS, the app version and the screen size,
 * and caches it after the first build. A static initializer reads the app's version name and code
 * from the package manager once, when the class loads, so both are set before getDeviceInfo
 * appends them. The model, manufacturer and OS version are read from Build when the summary is
 * built.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.utils.ScreenUtils;

public class DeviceInfo {

    /**
     * Once this is non-empty it is returned as is, so a later change in screen size is not
     * reflected.
     */
    private static String deviceInfoCache = null;
    private static String versionName = null;
    private static int versionCode = 0;
    static {
        // Runs at class load, so FrameworkManager must already hold a context by then.
        loadPackageInfo(FrameworkManager.getInstance().getContext());
    }

    public static String getDeviceInfo() {
        if (!TextUtils.isEmpty(deviceInfoCache)) {
            return deviceInfoCache;
        }

        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "NUL";
        }
        // Underscores become hyphens because "_" separates the parts of deviceInfo; e.g. model
        // "SM_G9" becomes "SM-G9", so the composite always splits into exactly four parts.
        model = model.replace("_", "-");

        String manufacturer = Build.MANUFACTURER;

        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "NUL";
        }
        manufacturer = manufacturer.replace("_", "-");

        // An empty result is replaced by "0" below.
        String imEI = com.baidu.android.common.c.c.c(FrameworkManager.getInstance().getContext());

        if (TextUtils.isEmpty(imEI)) {
            imEI = "0";
        }

        String osVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "0.0";
        }
        osVersion = osVersion.replace("_", "-");

        // For example, "Pixel 5_11_30_Google".
        String deviceInfo = model + "_" + osVersion + "_" + Build.VERSION.SDK_INT
                + "_" + manufacturer;

        StringBuilder sb = new StringBuilder();
        sb.append("model");
        sb.append(':');
        sb.append(model);
        sb.append("; ");
        sb.append("manufacturer");
        sb.append(':');
        sb.append(manufacturer);
        sb.append("; ");
        sb.append("iMEI");
        sb.append(':');
        sb.append(imEI);
        sb.append("; ");
        sb.append("osVersion");
        sb.append(':');
        sb.append(osVersion);
        sb.append("; ");
        sb.append("deviceInfo");
        sb.append(':');
        sb.append(deviceInfo);
        sb.append("; ");
        sb.append("versionName");
        sb.append(':');
        // If the package lookup failed this is null and is appended as "null".
        sb.append(versionName);
        sb.append("; ");
        sb.append("versionCode");
        sb.append(':');
        sb.append(versionCode);
        sb.append("; ");
        sb.append("deviceScreenBounds");
        sb.append(':');
        sb.append(ScreenUtils.getScreenWidth());
        sb.append(" x ");
        sb.append(ScreenUtils.getScreenHeight());

        deviceInfoCache = sb.toString();

        return deviceInfoCache;
    }

    private static void loadPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionName stays null and versionCode stays 0.
            e.printStackTrace();
        }
    }
    
    /**
     * Returns 0 if the package lookup failed.
     */
    public static int getVersionCode() {
        return versionCode;
    }
}
