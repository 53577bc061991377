/*
 * Table description for the Setting table, which UserCache uses: it supplies the table name, and
 * on a database upgrade it only logs.
 */
package com.baidu.image.cache;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.cache.CommonDbMetaData;
import com.baidu.image.framework.utils.Logger;

/**
 * Setting表的元数据
 */
public class SettingMetaData extends CommonDbMetaData {

    @Override
    public String getTableName() {
        return "Setting";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version change is only logged; this method does nothing to db, so existing rows stay
        // as they were.
        Logger.databaseLog("SettingMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }
}
