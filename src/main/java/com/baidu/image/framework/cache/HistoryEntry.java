/*
 * One row of the history tables, written and read by CommonDbMetaData.
 */
package com.baidu.image.framework.cache;

public class HistoryEntry {
    public int rowId;
    public String content;
    public long timestamp;
    public int deleteFlag;
}
