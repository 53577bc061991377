/*
 * Keeps CommonDbTable's four columns and record mapping but uses the table name StickerFace, so
 * rows written by StickerFaceDao have the common layout.
 */
package com.baidu.image.framework.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.utils.Logger;

/**
 * Sticker数据库表
 */
public class StickerFaceTable<CommonDBModel> extends CommonDbTable {

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return "StickerFace";
    }

    /**
     * 表升级回调，此处仅记录日志
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("StickerData",  getTableName() + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }
}
