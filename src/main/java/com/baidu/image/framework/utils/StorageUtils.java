/*
 * Works out the storage root used elsewhere: a custom path set through setCustomPath wins,
 * otherwise the canonical external storage directory is used. Both getters return null whenever
 * external storage is not mounted. getAvailableSize reports free bytes for a given path through
 * StatFs.
 */
package com.baidu.image.framework.utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.IOException;

public class StorageUtils {

    private static String customPath = null;

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * The result of getStoragePath is discarded here; only the stored customPath affects later
     * calls.
     */
    public static void setCustomPath(String path) {
        customPath = path;
        getStoragePath();
    }

    public static String getExternalStoragePath() {
        String path = null;
        if (isExternalStorageMounted()) {
            try {
                path = Environment.getExternalStorageDirectory()
                        .getCanonicalPath();
            } catch (IOException e) {
                // When the canonical lookup throws, falls back to the absolute path, and to
                // "/mnt/sdcard" if that is null.
                path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                if (path == null) {
                    path = "/mnt/sdcard";
                }
                e.printStackTrace();
            }
        }
        return path;
    }

    public static String getStoragePath() {
        String path = null;
        if (isExternalStorageMounted()) {
            try {
                // An empty custom string counts as no custom path, and the custom path is used
                // only while storage is mounted.
                if (customPath != null && customPath.length() > 0) {
                    path = customPath;
                } else {
                    path = Environment.getExternalStorageDirectory()
                            .getCanonicalPath();
                }
            } catch (IOException e) {
                path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                if (path == null) {
                    path = "/mnt/sdcard";
                }
                e.printStackTrace();
            }
        }
        return path;
    }

    public static long getAvailableSize(String Path) {
        long availableBlocks = 0;
        Log.i("StorageUtils", "getRemainedSize path: " + Path);
        // A null path, or one that StatFs rejects below, yields 0 instead of an error.
        if(null == Path)
            return availableBlocks;
        StatFs stats;
        try {
            stats = new StatFs(Path);
        } catch (Exception e) {
            Log.e("StorageUtils", "getRemainedSize :" + e.getMessage ());
            return availableBlocks;
        }
        // Block size is widened to long before multiplying so large volumes don't overflow int:
        // 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000, above the int maximum
        // of 2,147,483,647.
        availableBlocks = (long) stats.getBlockSize () * stats.getAvailableBlocks ();
        return availableBlocks;
    }
}
