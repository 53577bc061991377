/*
 * Wraps android.util.Log so that every level is written only while the default tag is loggable at
 * DEBUG. The check runs on each call, so changing the property takes effect without a restart.
 */
package com.baidu.music.util;

import android.util.Log;

/**
 * 音乐 SDK 日志工具，仅在调试模式下输出（setprop log.tag.BaiduMusicSDK DEBUG 打开）
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "BaiduMusicSDK";

    public static boolean isDebugMode() {
        // The check always uses the default tag, even when a message is logged under another tag.
        return Log.isLoggable(DEFAULT_TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebugMode()) {
            // String.valueOf passes a null message on as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebugMode()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isDebugMode()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebugMode()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebugMode()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
