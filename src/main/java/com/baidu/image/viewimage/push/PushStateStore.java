/*
 * Reads whether push is bound from private preferences; false until the flag is stored.
 */
package com.baidu.image.viewimage.push;

import android.content.Context;

/**
 * 推送服务是否已绑定.
 */
public class PushStateStore {
    private static final String PREF_NAME = "viewimage_push";
    private static final String KEY_BOUND = "bound";

    public static boolean isBound(Context context) {
        // Returns false when the key has never been written.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_BOUND, false);
    }
}
