/*
 * Names the table that holds statistics records "ImageStatistics", with the rest of the table
 * metadata inherited from CommonDbMetaData; onUpgrade only logs the old and new version numbers
 * and leaves the table unchanged.
 */
package com.baidu.image.framework.statistics;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.cache.CommonDbMetaData;
import com.baidu.image.framework.utils.Logger;

public class StatisticsDbSchema<CommonDBModel> extends CommonDbMetaData {

    private static final String TABLE_NAME = "ImageStatistics";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.databaseLog("ImageStatisticsMetaData",
                getTableName() + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }
}
