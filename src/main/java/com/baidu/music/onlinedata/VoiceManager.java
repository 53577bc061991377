/*
 * Lazily creates one shared instance under a lock and keeps the context from the first call. It
 * offers nothing beyond holding that context.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

/**
 * 语音搜歌的管理入口
 */
public class VoiceManager {
    private static VoiceManager instance;
    private final Context mContext;

    private VoiceManager(Context context) {
        mContext = context;
    }

    protected static synchronized VoiceManager getVoiceManagerInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context);
        }
        return instance;
    }
}
