/*
 * Holds one cached response row as read and written by ResponseTable; a rowId of 0 marks a record
 * not yet stored.
 */
package com.baidu.image.cache;

/**
 * 请求后返回值的存储类
 */
public class ResponseRecord {

    public int rowId;
    /**
     * 协议类型String
     */
    public String type;

    /**
     * 本次传过去的参数
     */
    public String request;

    /**
     * 服务器的内容
     */
    public String response;
    
	/**
     * 操作时间
     */
    public long timestamp;

	/**
	 * 是否已删除
	 */
	public int deleteFlag;
}
