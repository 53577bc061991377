/*
 * Holds the table list that DbOpenHelper creates in each database file. It also lazily builds one
 * StickerFaceDao and one StatisticsDatabase per manager, both opened on the default file name.
 */
package com.baidu.image.framework.db;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.interfaces.DbTable;
import com.baidu.image.framework.statistics.StatisticsDatabase;
import com.baidu.image.framework.statistics.StatisticsDbHelper;

/**
 * 数据库表管理类
 */
public class DatabaseManager {

    /**
     * 数据库中的所有表
     */
    static DbTable[] tables = {
            new StickerFaceTable(),
            new CommonDbTable(),
            new StatisticsDbHelper()
    };

    private String dbName;

    /**
     * 设置数据库名
     */
    public void setDbName(String dbName) {
        // Appends the .db suffix, so callers pass the bare name.
        this.dbName = dbName + ".db";
    }

    private StickerFaceDao stickerDao;
    /**
     * 默认数据库名
     */
    public String getDefaultName() {
        return "baiduimage_common.db";
    }

    /**
     * Synchronized so that concurrent first calls share one DAO instead of each building its own.
     */
    public synchronized StickerFaceDao getStickerDao() {
        if (stickerDao == null) {
            stickerDao = new StickerFaceDao(AppManager.getInstance().getContext(), getDefaultName());
        }
        return stickerDao;
    }

    private StatisticsDatabase secondaryDao;

    public synchronized StatisticsDatabase getSecondaryDao() {
        if (secondaryDao == null) {
            secondaryDao = new StatisticsDatabase(AppManager.getInstance().getContext(), getDefaultName());
        }
        return secondaryDao;
    }

}
