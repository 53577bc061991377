/*
 * Process-wide holder of one private SharedPreferences file. getInstance creates it on the first
 * call, and later calls ignore their context argument.
 */
package com.baidu.image.audiorecorder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recorder's own preferences, e.g. whether the recording popup was ever shown.
 */
class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // The application context is used, so the singleton never keeps an activity alive.
        preferences = context.getApplicationContext()
                .getSharedPreferences("audio_recorder_prefs", Context.MODE_PRIVATE);
    }

    static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    void putBoolean(String key, boolean value) {
        // apply writes asynchronously: the value can be read back at once, but it may not be on
        // disk yet.
        preferences.edit().putBoolean(key, value).apply();
    }
}
