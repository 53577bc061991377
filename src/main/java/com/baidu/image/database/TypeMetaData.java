/*
 * Names the table TypeRecord on top of CommonDbTable's shared definition. An upgrade only logs the
 * two versions and leaves the schema unchanged.
 */
package com.baidu.image.database;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.db.CommonDbTable;
import com.baidu.image.framework.utils.Logger;

/**
 * Type数据表描述
 */
public class TypeMetaData extends CommonDbTable {

    @Override
    public String getTableName() {
        return "TypeRecord";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("TypeMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion
                + " newVersion: " + newVersion);
    }
}
