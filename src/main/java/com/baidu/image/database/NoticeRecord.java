package com.baidu.image.database;

import com.baidu.image.framework.db.CommonRecord;

/**
 * 通知业务实体
 */
public class NoticeRecord extends CommonRecord {

	/**
	 * 通知ID
	 */
	public long noticeId;
	
	/**
	 * 用户行为类型
	 */
	public int behiveType;

	/**
	 * 推送类型
	 */
	public int infoType;
}
