/*
 * Gives each cache its entity mapper and one AppSqliteHelper per database file name, taken from
 * the databases map.
 */
package com.baidu.image.cache;

import android.content.Context;

import com.baidu.image.framework.cache.BaseDao;
import com.baidu.image.framework.entity.EntityMapper;

public abstract class BaseDbCache<T> extends BaseDao<T> {
    public BaseDbCache(Context context, String dbName, EntityMapper<T> metaData){
        this.metaData = metaData;
        // The lock stops two constructors from both finding no helper and each storing a new one
        // for the same name.
        synchronized (BaseDbCache.LOCK) {
            dbHelper = databases.get(dbName);
            if (dbHelper == null) {
                dbHelper = new AppSqliteHelper(context, dbName);
                databases.put(dbName, dbHelper);
            }
        }
    }
}
