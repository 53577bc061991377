/*
 * Mapper for the CloudMusicHistory table: it inherits CommonDbMetaData's columns, create statement
 * and HistoryEntry conversion, changes only the table name, and its upgrade hook only logs.
 */
package com.baidu.image.framework.cache;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.utils.Logger;

/**
 * Cloud Music History Table Definition
 */
public class CloudMusicHistoryTable <CommonDBModel> extends CommonDbMetaData {
    @Override
    public String getTableName() {
        return "CloudMusicHistory";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("CloudMusicHistory", getTableName() + " upgrade, oldVersion: " +
                oldVersion + " newVersion: " + newVersion);
    }

}
