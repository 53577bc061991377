package com.baidu.image.database;

/**
 * Response数据表的model
 */
public class ResponseRecord {
    /**
     * 表行的id
     */
    public int rowId;
    /**
     * 请求的类型
     */
    public String type;
    /**
     * 请求
     */
    public String request;
    /**
     * 返回的结果
     */
    public String response;
    /**
     * 该行插入时间
     */
    public long timestamp;
    /**
     * 该行删除标记
     */
    public int deleteFlag;
}
