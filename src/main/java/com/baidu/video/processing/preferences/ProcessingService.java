/*
 * Lazily creates one shared preferences manager bound to the com.baidu.video.processing store; the
 * context passed on the first call is the one used to initialise it.
 */
package com.baidu.video.processing.preferences;

import android.content.Context;

import com.baidu.image.framework.base.BaseSharedPreferenceManager;

public class ProcessingService extends BaseSharedPreferenceManager {
    private static ProcessingService instance;
    public void init(Context context) {
        super.init("com.baidu.video.processing", context);
    }
    public static ProcessingService getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessingService();
            instance.init(context);
        }
        return instance;
    }

}
