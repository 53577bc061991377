/*
 * Holds the DAOs of the shared common database and a list of registered table mappers. The
 * constructor registers four mappers into a static list. Each getter builds its DAO lazily on the
 * first call, using the framework context and the fixed default database name, so all three DAOs
 * share that name.
 */
package com.baidu.image.framework.cache;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.entity.EntityMapper;
import com.baidu.image.framework.statistics.StatisticsDatabase;
import com.baidu.image.framework.statistics.StatisticsDbSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共数据库行为管理
 */
public class CommonDbManager {

    private String dbName;
    private StickerDao commonDb;
    private StatisticsDatabase cacheDb;
    private MusicHistoryDao historyDb;
    /**
     * Static, so each new CommonDbManager appends another four mappers; the list does not remove
     * duplicates.
     */
    static List<EntityMapper> metaDataList = new ArrayList<EntityMapper>();

    public CommonDbManager() {
        registerTable(new CloudMusicHistoryTable());
        registerTable(new StickerFaceTable());
        registerTable(new CommonDbMetaData());
        registerTable(new StatisticsDbSchema());
    }

    public void setDbPrefix(String name) {
        dbName = name + ".db";
    }

    public void registerTable(EntityMapper metaData) {
        metaDataList.add(metaData);
    }

    public String getDefaultDbName() {
        return "baiduimage_common.db";
    }

    /**
     * Synchronized so that concurrent first calls build only one DAO per manager instance.
     */
    public synchronized StickerDao getCommonDb() {
        if (commonDb == null) {
            commonDb = new StickerDao(FrameworkManager.getInstance().getContext(), getDefaultDbName());
        }
        return commonDb;
    }

    public synchronized StatisticsDatabase getCacheDb() {
        if (cacheDb == null) {
            cacheDb = new StatisticsDatabase(FrameworkManager.getInstance().getContext(), getDefaultDbName());
        }
        return cacheDb;
    }

    public synchronized MusicHistoryDao getHistoryDb() {
        if (historyDb == null) {
            historyDb = new MusicHistoryDao(FrameworkManager.getInstance().getContext(), getDefaultDbName());
        }
        return historyDb;
    }
}
