package com.baidu.image.database;

import com.baidu.image.framework.db.CommonRecord;

/**
 * 计数业务实体
 */
public class CountRecord extends CommonRecord{

	/**
	 * 计数的数量
	 */
	@SuppressWarnings("unused")
    public long value;
}
