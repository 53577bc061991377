/*
 * Lazily creates one shared client per process; getInstance is synchronized, so concurrent first
 * calls still get the same instance.
 */
package com.baidu.im.frame.inapp;

import android.content.Context;

/**
 * The IM client of this process.
 */
public class IMClient {
    private static IMClient instance;

    private Context context;

    public static synchronized IMClient getInstance() {
        if (instance == null) {
            instance = new IMClient();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
