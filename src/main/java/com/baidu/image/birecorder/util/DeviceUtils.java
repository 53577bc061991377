package com.baidu.image.birecorder.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * What the recorder needs to know about the device: screen, camera features, external card, cores.
 */
public class DeviceUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Some devices mount the removable card at /sdcard-ext.
     */
    public static boolean hasExtSdcard() {
        return new File("/sdcard-ext").isDirectory();
    }

    public static boolean hasFlash(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Focus and metering areas came with API 14.
     */
    public static boolean isTouchFocusSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Several cameras (front and back) came with API 9.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
