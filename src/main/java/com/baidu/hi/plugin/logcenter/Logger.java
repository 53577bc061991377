/*
 * Static wrappers over android.util.Log that tag every message LOGCENTER. They carry the logging
 * center's own diagnostics, separate from the LogcatLogger and FileLog instances that LogCenter
 * writes to.
 */
package com.baidu.hi.plugin.logcenter;

import android.util.Log;

public class Logger {
    
    public static void info(String info) {
        Log.i("LOGCENTER", info);
    }

    public static void info(String info, Throwable throwable) {
        Log.i("LOGCENTER", info, throwable);
    }

    public static void debug(String info) {
        Log.d("LOGCENTER", info);
    }

    public static void warn(String info) {
        Log.w("LOGCENTER", info);
    }

    /**
     * Logs at error level, using the tag argument as the message text.
     */
    public static void logException(String tag, Throwable throwable) {
        Log.e("LOGCENTER", tag, throwable);
    }
    
    public static void error(String info, Throwable throwable) {
        Log.e("LOGCENTER", info, throwable);
    }
    
    public static void error(String info) {
        Log.e("LOGCENTER", info);
    }
}
