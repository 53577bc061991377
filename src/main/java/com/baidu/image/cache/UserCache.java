/*
 * Per-user cache of history entries, stored in the Setting table described by SettingMetaData.
 */
package com.baidu.image.cache;

import android.content.Context;

import com.baidu.image.framework.cache.HistoryEntry;

/**
 * 当前用户的设置缓存表
 */
public class UserCache extends BaseDbCache<HistoryEntry> {

    UserCache(Context context, String uid) {
        super(context, uid, new SettingMetaData());
    }
}
