/*
 * Names the SearchHistory table and logs upgrades, while the schema comes from CommonDbMetaData;
 * no migration runs for it.
 */
package com.baidu.image.cache;

import com.baidu.image.framework.cache.CommonDbMetaData;
import com.baidu.image.framework.utils.Logger;

/**
 * 本地数据库中搜索记录的存储类
 * 
 */
public class SearchHistoryTable<CommonDBModel> extends CommonDbMetaData {

    @Override
    public String getTableName() {
        return "SearchHistory";
    }
    
	@Override
	public void onUpgrade(android.database.sqlite.SQLiteDatabase db,
			int oldVersion, int newVersion) {

		Logger.databaseLog(
				"SearchHistoryMetaData",
				new StringBuilder().append(this.getTableName())
						.append(" upgrade, oldVersion: ").append(oldVersion)
						.append(" newVersion: ").append(newVersion).toString());
	}
}
