/*
 * Holds the framework's configuration preferences; init passes the base manager the fixed store
 * name "com.baidu.image.framework" together with the given Context.
 */
package com.baidu.image.framework.config;

import android.content.Context;

import com.baidu.image.framework.base.BaseSharedPreferenceManager;

/**
 * Framework配置项存储的Preference
 */

public class FrameworkInitializer extends BaseSharedPreferenceManager {

    public void init(Context context) {
        super.init("com.baidu.image.framework", context);
    }
}
