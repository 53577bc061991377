/*
 * Filters logcat output by two thresholds compared in LogCategory declaration order, which runs
 * from DEBUG to ERROR. A call passes when the set threshold comes at or before the call's
 * category. With level WARN, d and i are dropped and w passes. With imLevel PROTOCOL, im, msg and
 * stat, which check against INFO, are dropped while protocol passes.
 */
package com.baidu.im.frame.utils;

import android.content.Context;
import android.util.Log;

/**
 * Writes to logcat. Plain entries (d, i, w, e) below level are dropped; IM entries (im, imError,
 * msg, protocol, stat) below imLevel are dropped.
 */
public class ConsoleLogger {
    private final LogCategory level;
    private final LogCategory imLevel;

    public ConsoleLogger(LogCategory level, LogCategory imLevel) {
        this.level = level;
        this.imLevel = imLevel;
    }

    /**
     * Does nothing; this logger keeps no context.
     */
    public void init(Context context) {
    }

    public void d(String tag, String msg) {
        if (level.compareTo(LogCategory.DEBUG) <= 0) {
            Log.d(tag, msg);
        }
    }

    public void i(String tag, String msg) {
        if (level.compareTo(LogCategory.INFO) <= 0) {
            Log.i(tag, msg);
        }
    }

    public void w(String tag, String msg) {
        if (level.compareTo(LogCategory.WARN) <= 0) {
            Log.w(tag, msg);
        }
    }

    /**
     * Errors pass whatever level is set.
     */
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public void im(String tag, String msg) {
        if (imLevel.compareTo(LogCategory.INFO) <= 0) {
            Log.i(tag, msg);
        }
    }

    /**
     * IM errors pass whatever imLevel is set.
     */
    public void imError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public void msg(String tag, String msg) {
        if (imLevel.compareTo(LogCategory.INFO) <= 0) {
            Log.i(tag, msg);
        }
    }

    public void protocol(String tag, String msg) {
        if (imLevel.compareTo(LogCategory.PROTOCOL) <= 0) {
            Log.d(tag, msg);
        }
    }

    public void stat(String tag, String msg) {
        if (imLevel.compareTo(LogCategory.INFO) <= 0) {
            Log.i(tag, msg);
        }
    }
}
