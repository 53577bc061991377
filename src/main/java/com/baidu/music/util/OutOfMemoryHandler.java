/*
 * Stores the application context rather than the passed one, so no activity is held, and a null
 * argument clears it.
 */
package com.baidu.music.util;

import android.content.Context;

/**
 * 记录用于发送内存不足广播的 Context
 */
public class OutOfMemoryHandler {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
    }
}
