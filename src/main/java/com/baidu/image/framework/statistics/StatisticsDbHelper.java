/*
 * Table definition for statistics records, named ImageStatistics. Schema versions are handled only
 * by logging.
 */
package com.baidu.image.framework.statistics;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.db.CommonDbTable;
import com.baidu.image.framework.utils.Logger;

public class StatisticsDbHelper<CommonDBModel> extends CommonDbTable {

    private static final String TABLE_NAME = "ImageStatistics";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * An upgrade only logs the old and new version numbers and leaves the existing table and rows
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.databaseLog("ImageStatisticsMetaData", getTableName() + " upgrade, " + "oldVersion: "
                            + oldVersion + " newVersion: " + newVersion);
    }
}
