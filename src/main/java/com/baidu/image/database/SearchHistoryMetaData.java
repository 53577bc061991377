/*
 * Names the SearchHistory table on top of CommonDbTable, which supplies the rest of the table
 * description; upgrading only logs the version change and alters nothing.
 */
package com.baidu.image.database;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.db.CommonDbTable;
import com.baidu.image.framework.utils.Logger;

/**
 * 搜索历史数据表描述
 */
public class SearchHistoryMetaData<CommonDBModel> extends CommonDbTable {
    /**
     * 获取对应表名
     * @return 表名
     */
    @Override
    public String getTableName() {
        return "SearchHistory";
    }

    /**
     * 数据库版本升级时需要进行的操作
     * @param db 升级的数据库
     * @param oldVersion 原有版本号
     * @param newVersion 升级到版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema change is made for any version.
        Logger.databaseLog("SearchHistoryMetaData", getTableName()
                + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }
}
