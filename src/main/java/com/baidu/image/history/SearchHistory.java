/*
 * Stores each search query as a new CommonRecord stamped with the current time in the base
 * database; saveQuery itself does no de-duplication.
 */
package com.baidu.image.history;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.db.CommonRecord;

/**
 * 搜索历史
 */
public class SearchHistory {

    /**
     * 保存一条搜索词，时间为当前时间
     */
    public static void saveQuery(String query) {
        CommonRecord record = new CommonRecord();
        record.timestamp = System.currentTimeMillis();
        record.content = query;
        BaiduImageApplication.getInstance().getDbManager().getBaseDb().insert(record);
    }
}
