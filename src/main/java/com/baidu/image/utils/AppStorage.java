/*
 * Resolves the app's file locations. Directory getters build paths under an external-storage root
 * through FileDirUtils, while file getters join a name onto a cache directory. getVideoPath turns
 * file URLs into plain paths. Config wraps a private SharedPreferences file that holds one-time
 * flags.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.StorageUtils;

import java.io.File;

/**
 * 应用的存储目录：录制、视频、图片、缓存和临时文件
 */
public class AppStorage {

    private static final String ROOT_PATH = "/BaiduImage";

    /**
     * 应用在外部存储上的根目录
     */
    public static String getStoragePath() {
        // The path is rebuilt from StorageUtils on every call and nothing is cached. Each
        // subdirectory getter runs this first, so the root always passes through makeDirs before
        // its subfolder does.
        return FileDirUtils.makeDirs(StorageUtils.getExternalStoragePath() + ROOT_PATH).getAbsolutePath();
    }

    /**
     * 录制视频的目录
     */
    public static String getRecordDir() {
        return FileDirUtils.makeDirs(getStoragePath() + "/record").getAbsolutePath();
    }

    /**
     * 保存到相册的视频目录
     */
    public static String getVideoDir() {
        return FileDirUtils.makeDirs(getStoragePath() + "/video").getAbsolutePath();
    }

    /**
     * 保存图片的目录
     */
    public static File getImageDir() {
        return FileDirUtils.getPhotoDirectory();
    }

    public static boolean exists(String path) {
        // Returns false for a null or empty path without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static File getCacheFile(String name) {
        File dir = FileDirUtils.getImageCacheDirectory();
        // Creates the directory and any missing parents, but not the file itself. The result of
        // mkdirs is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static File getTempFile(Context context, String name) {
        // Unlike getCacheFile, this uses the app's internal cache directory, creates nothing, and
        // only builds the File object.
        return new File(context.getCacheDir(), name);
    }

    /**
     * 视频地址对应的本地路径，file地址取其路径
     */
    public static String getVideoPath(String url) {
        if (url != null && url.startsWith("file://")) {
            return Uri.parse(url).getPath();
        }
        return url;
    }

    public static Config getConfig(Context context) {
        return new Config(context.getSharedPreferences("app_storage_config", Context.MODE_PRIVATE));
    }

    public static class Config {

        private final SharedPreferences prefs;

        Config(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * 是否首次进入拍摄界面，只在第一次返回true
         */
        public boolean isFirstTapShootCamera() {
            // A missing key reads as true. On that call, false is stored with apply, which writes
            // asynchronously, so later calls return false.
            boolean first = prefs.getBoolean("first_tap_shoot_camera", true);
            if (first) {
                prefs.edit().putBoolean("first_tap_shoot_camera", false).apply();
            }
            return first;
        }
    }
}
