/*
 * Plain row holder for the four columns that CommonDbTable maps.
 */
package com.baidu.image.framework.db;

/**
 * 公用表，记录rowid自增主键，数据内容，数据写入时间，删除标记
 */
public class CommonRecord {
    public int rowId;
    public String content;
    public long timestamp;
    public int deleteFlag;
}
