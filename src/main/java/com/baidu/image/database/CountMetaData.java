/*
 * Names the table CountRecord on top of CommonDbTable's shared column definition. An upgrade only
 * logs the old and new version numbers and leaves the schema as it is.
 */
package com.baidu.image.database;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.db.CommonDbTable;
import com.baidu.image.framework.utils.Logger;

/**
 * Count数据表描述
 */
public class CountMetaData<CommonDBModel> extends CommonDbTable {

    @Override
    public String getTableName() {
        return "CountRecord";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("CountMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion
                + " newVersion: " + newVersion);
    }
}
