/*
 * Names the SplashConfig table and logs upgrades, while the schema comes from CommonDbMetaData; no
 * migration runs for it.
 */
package com.baidu.image.cache;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.cache.CommonDbMetaData;
import com.baidu.image.framework.utils.Logger;

/**
 * 本地数据库中开屏广告展示配置项的存储类
 * 
 */
public class SplashConfigTable<CommonDBModel> extends CommonDbMetaData {

    @Override
    public String getTableName() {
        return "SplashConfig";
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Logger.databaseLog(
				"SplashConfigData",
				new StringBuilder().append(this.getTableName())
						.append(" upgrade, oldVersion: ").append(oldVersion)
						.append(" newVersion: ").append(newVersion).toString());
	}
}
