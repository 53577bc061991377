/*
 * Keeps the path of the current log file in the "bd_log" preferences under a single key. When no
 * path is stored, or the stored file no longer exists, it builds a new timestamped path under the
 * app's log directory. ensureLogFile reuses a valid stored path, createLogPath always replaces it,
 * and getStoredLogPath only reads it. None of these create the file on disk, and uploading is left
 * to LogUploadOperation.
 */
package com.baidu.image.nav;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.base.BaseSharedPreferenceManager;
import com.baidu.image.operation.LogUploadOperation;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.framework.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 管理 log 文件；bd_log 这个 pref 记录 log 的 path，String 形式
 */
public class LogFileManager {

    private static final String LOG_PREFS_KEY = "bd_log";
    private static final String LOG_CATCH_PATH_KEY = "log_catch_path";

    public static void uploadLogs() {
        LogUploadOperation.start(10000);
    }

    public static void ensureLogFile() {
        String catchPath = getStoredLogPath();
        // An empty value or a path whose file has been deleted is replaced, so a missing log is
        // never pointed to again.
        if (TextUtils.isEmpty(catchPath) || !new File(catchPath).exists()) {
            catchPath = buildLogFileName();
            BaseSharedPreferenceManager logManager = new BaseSharedPreferenceManager();
            logManager.init(LOG_PREFS_KEY, BaiduImageApplication.getInstance());
            logManager.putString(LOG_CATCH_PATH_KEY, catchPath);
        }

        Logger.debug(catchPath);
    }

    public static String getStoredLogPath() {
        BaseSharedPreferenceManager logManager = new BaseSharedPreferenceManager();
        logManager.init(LOG_PREFS_KEY, BaiduImageApplication.getInstance());
        return logManager.getString(LOG_CATCH_PATH_KEY);
    }

    public static String createLogPath() {
        BaseSharedPreferenceManager logManager = new BaseSharedPreferenceManager();
        logManager.init(LOG_PREFS_KEY, BaiduImageApplication.getInstance());
        String catchPath = buildLogFileName();
        logManager.putString(LOG_CATCH_PATH_KEY, catchPath);
        Logger.debug(catchPath);
        return catchPath;
    }

    /**
     * The name is the log directory plus "log4j/", a second-resolution timestamp in
     * yyyy_MM_dd_HH_mm_ss form, an underscore, the millisecond part of the current time (0 to 999,
     * unpadded, so 7 ms gives "_7") and ".log".
     */
    private static String buildLogFileName() {
        StringBuilder builder = new StringBuilder(FileOperationUtils.getLogDir())
                .append("log4j/");
        // SimpleDateFormat here uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String date = format.format(new Date());
        long currentTime = System.currentTimeMillis();
        return builder.append(date).append("_")
                .append(currentTime % 1000L).append(".")
                .append("log").toString();
    }
}
