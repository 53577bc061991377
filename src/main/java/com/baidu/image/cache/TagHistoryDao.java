/*
 * History-entry cache over the TagHistory table that records tags the user has used.
 */
package com.baidu.image.cache;

import android.content.Context;

import com.baidu.image.framework.cache.HistoryEntry;

/**
 * 用过的标签
 */
public class TagHistoryDao extends BaseDbCache<HistoryEntry> {

    TagHistoryDao(Context context, String dbName) {
        super(context, dbName, new TagHistoryTable());
    }

    /**
     * 记录一个标签，已有的只更新时间
     */
    public long insert(String tagName) {
        // The same timestamp is used for both paths. A known tag keeps its row id and only gets a
        // new time; an unknown tag gets a new row.
        long now = System.currentTimeMillis();
        HistoryEntry entry = queryOne("CONTENT = ?", new String[]{tagName});
        if (entry != null) {
            entry.timestamp = now;
            replace(entry);
            return entry.rowId;
        }
        entry = new HistoryEntry();
        entry.content = tagName;
        entry.timestamp = now;
        return insert(entry);
    }
}
