/*
 * Thin wrapper over a private SharedPreferences file named com.baidu.image.framework. init must
 * run before the other methods, because preferences stays null until then.
 */
package com.baidu.image.framework.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceHelper {

    private SharedPreferences preferences;

    public void init(Context context) {
        // Only the first call opens the file; later calls with another context change nothing.
        if (preferences == null) {
            preferences = context.getSharedPreferences("com.baidu.image.framework", Context.MODE_PRIVATE);
        }
    }

    /**
     * 更新一个设置项。
     * 
     * @return true 表示更新成功，false表示更新失败。
     */
    public boolean putString(String key, String tag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, tag);
        // commit writes synchronously and reports whether the write reached storage.
        return editor.commit();
    }

    /**
     * 获取setting.
     */
    public Map<String, ?> getTag() {
        return preferences.getAll();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

}
