/*
 * Table description that gives the TagHistory table name for TagHistoryDao.
 */
package com.baidu.image.cache;

import com.baidu.image.framework.cache.CommonDbMetaData;

/**
 * 本地数据库中用过的标签的存储类
 */
public class TagHistoryTable extends CommonDbMetaData {

    @Override
    public String getTableName() {
        return "TagHistory";
    }
}
