/*
 * Records whether binding succeeded as the string "ok" or "not" under bind_flag in the app's
 * default SharedPreferences.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BindStatusUtil {
    
    public static String  defaultValue="";
    
    public static void saveBindFlag(Context context,boolean isBinded){
        String key="bind_flag";
        String value="not";
        if(isBinded){
            value="ok";
        }
        
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously; its result is not checked.
        editor.commit();
    }

}
