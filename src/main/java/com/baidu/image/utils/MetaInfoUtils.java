/*
 * Looks up manifest meta-data, colours, strings and dimensions through the application context
 * from ResourceUtils.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单中的meta-data与应用资源
 */
public class MetaInfoUtils {

    /**
     * 清单application节点下的meta-data值，没有时返回null
     */
    public static String getValue(String key) {
        Context context = ResourceUtils.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf turns numeric or boolean meta-data into text. For example, an
                // integer 5 becomes "5".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        return null;
    }

    public static int getColor(int colorResId) {
        return ResourceUtils.getResources().getColor(colorResId);
    }

    public static String getString(int stringResId) {
        return ResourceUtils.getString(stringResId);
    }

    /**
     * 按名称读取dimen资源的像素值，没有该资源时返回0
     */
    public static int getInt(String dimenName) {
        Context context = ResourceUtils.getAppContext();
        int id = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
        // getIdentifier returns 0 when no dimen has that name, which gives 0 here. Otherwise the
        // dimension is converted to whole pixels for the current screen density.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
