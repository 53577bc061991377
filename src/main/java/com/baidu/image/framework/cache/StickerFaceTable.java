/*
 * Gives the shared CommonDbMetaData column layout the table name StickerFace. Its upgrade hook
 * only logs the version change and migrates nothing.
 */
package com.baidu.image.framework.cache;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.utils.Logger;

public class StickerFaceTable<CommonDBModel> extends CommonDbMetaData {

	@Override
	public String getTableName() {
		return "StickerFace";
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Logger.databaseLog("StickerData", getTableName() + " upgrade, oldVersion: " + oldVersion
				+ " newVersion: " + newVersion);
	}
}
