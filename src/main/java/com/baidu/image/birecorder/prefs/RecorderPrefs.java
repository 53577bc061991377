/*
 * Lazily created single shared-preferences manager backed by the "recorder_share_pres" file.
 * Contexts passed to later getInstance calls are ignored.
 */
package com.baidu.image.birecorder.prefs;

import android.content.Context;

import com.baidu.image.framework.base.BaseSharedPreferenceManager;

public class RecorderPrefs extends BaseSharedPreferenceManager {

    private static RecorderPrefs instance = null;
    private Context appContext;

    /**
     * With a null context, init is skipped and appContext stays null.
     */
    private RecorderPrefs(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
            init("recorder_share_pres", appContext);
        }
    }

    public static RecorderPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new RecorderPrefs(context);
        }
        return instance;
    }
}
