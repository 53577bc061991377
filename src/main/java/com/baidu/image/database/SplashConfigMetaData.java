/*
 * Names the SplashConfig table on CommonDbTable, which supplies the rest of the table description;
 * its upgrade hook only logs the old and new versions.
 */
package com.baidu.image.database;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.db.CommonDbTable;
import com.baidu.image.framework.utils.Logger;

/**
 * 启动页配置数据表描述
 */
public class SplashConfigMetaData<CommonDBModel> extends CommonDbTable {
    @Override
    public String getTableName() {
        return "SplashConfig";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("SplashConfigData", getTableName()
                + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }
}
