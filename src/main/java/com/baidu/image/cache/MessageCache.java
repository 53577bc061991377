/*
 * Per-user database cache of history entries, stored in the Message table described by
 * MessageMetaData.
 */
package com.baidu.image.cache;

import android.content.Context;

import com.baidu.image.framework.cache.HistoryEntry;

/**
 * 当前用户的消息缓存表
 */
public class MessageCache extends BaseDbCache<HistoryEntry> {

    MessageCache(Context context, String uid) {
        super(context, uid, new MessageMetaData());
    }
}
