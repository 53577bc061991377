/*
 * Notice row with its id, infoType and behiveType taken from the protocol.
 */
package com.baidu.image.cache;

import com.baidu.image.framework.cache.HistoryEntry;

/**
 * 通知消息的数据库记录
 */
public class NoticeEntry extends HistoryEntry {
    public long id;
    public int infoType;
    public int behiveType;
}
