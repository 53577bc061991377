package com.baidu.image.mediaselector.util;

import android.content.Context;

import com.baidu.image.framework.base.BaseSharedPreferenceManager;

/**
 * The selector's own preferences file, e.g. whether the user accepted the original-picture
 * statement.
 */
public class SettingsStore extends BaseSharedPreferenceManager {

    private static SettingsStore instance = null;

    private SettingsStore(Context context) {
        init("mediaselector_share_pres", context.getApplicationContext());
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }
}
