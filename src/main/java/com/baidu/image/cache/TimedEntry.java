package com.baidu.image.cache;

import com.baidu.image.framework.cache.HistoryEntry;

/**
 * History entry with a second timestamp, timestamp2, and the contact phone of uploadContactTable.
 */
public class TimedEntry extends HistoryEntry {
    public long timestamp2;
    public long phone;
}
