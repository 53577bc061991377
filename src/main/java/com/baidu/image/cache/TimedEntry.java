package com.baidu.image.cache;

import com.baidu.image.framework.cache.HistoryEntry;

/**
 * History entry with a second timestamp, timestamp2.
 */
public class TimedEntry extends HistoryEntry {
    public long timestamp2;
}
