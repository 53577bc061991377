/*
 * Mapper for the MyWealth table. Its columns and conversions come from CommonDbMetaData.
 */
package com.baidu.image.cache;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.cache.CommonDbMetaData;
import com.baidu.image.framework.utils.Logger;

/**
 * MyWealth表的元数据
 */
public class WealthMetaData<C> extends CommonDbMetaData {

    @Override
    public String getTableName() {
        return "MyWealth";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("MyWealthMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }

}
