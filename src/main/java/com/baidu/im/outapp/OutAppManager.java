package com.baidu.im.outapp;

import android.content.Context;

/**
 * The IM service run outside the host app's process.
 */
public class OutAppManager {
    private static OutAppManager instance;

    private Context context;

    public static synchronized OutAppManager getInstance() {
        if (instance == null) {
            instance = new OutAppManager();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
