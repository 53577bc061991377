/*
 * A single process-wide instance whose shutdown trims the cache database to its limit.
 */
package com.baidu.component;

import android.content.Context;

import com.baidu.cache.db.CacheDBHelper;

/**
 * SDK 组件的生命周期。目前的组件为数据缓存：shutdown 时把缓存库裁剪到上限以内。
 */
public class ComponentManager {
    private static ComponentManager instance;
    private final Context mContext;

    private ComponentManager(Context context) {
        mContext = context;
    }

    public static synchronized ComponentManager getInstance(Context context) {
        if (instance == null) {
            // Only the context from the first call is kept, and contexts passed later are ignored.
            instance = new ComponentManager(context);
        }
        return instance;
    }

    public void shutdown() {
        CacheDBHelper.getInstance(mContext).trimCache();
    }
}
