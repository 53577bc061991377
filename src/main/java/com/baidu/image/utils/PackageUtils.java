package com.baidu.image.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtils {

    /**
     * returns the installed package list in device.
     *
     * @param context the application context
     * @return the list of packageInfo
     */
    public static List<PackageInfo> getInstalledPackages(final Context context) {
        // Flags 0 request only basic package info, which is enough to read packageName.
        final PackageManager pm = context.getPackageManager();
        return pm.getInstalledPackages(0);

    }

    /**
     * check if the tartgetPackage is installed.
     *
     * @param context the application context
     * @param targetPackage the target package name
     * @return true if the target package exists, or false otherwise
     */
    public static boolean isPackageInstalled(final Context context, final String targetPackage) {
        boolean result = false;
        // A null or empty name returns false without querying the package manager.
        if (!CollectionUtils.isEmpty(targetPackage)) {
            List<PackageInfo> packages = PackageUtils.getInstalledPackages(context);
            if (!CollectionUtils.isEmpty(packages)) {
                for (PackageInfo packageInfo : packages) {
                    // The match ignores case.
                    if (targetPackage.equalsIgnoreCase(packageInfo.packageName)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
