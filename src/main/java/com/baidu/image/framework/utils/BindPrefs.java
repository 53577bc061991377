/*
 * Saves a bind flag as the string "ok" or "not" under "bind_flag" in the default shared
 * preferences, using commit so the write completes before the method returns.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BindPrefs {
    public static String defaultValue = "";

    public static void saveBindFlag(Context context, boolean isBind) {
        String bindStr = isBind ? "ok" : "not";

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = sp.edit();
        prefEditor.putString("bind_flag", bindStr);
        prefEditor.commit();
    }

}
