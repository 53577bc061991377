/*
 * Makes every table DAO opened on the same database name share one SQLHelper, created on first use
 * and cached in databaseCache under LOCK, so constructors racing on one name reuse a single
 * helper.
 */
package com.baidu.image.database;

import android.content.Context;

import com.baidu.image.framework.db.BaseDao;
import com.baidu.image.framework.interfaces.DbTable;

/**
 * 带以数据库名做缓存的DBUtil
 */
public abstract class CachedDbTable<T> extends BaseDao<T> {
	public CachedDbTable(Context context, String name, DbTable<T> converter) {
		this.converter = converter;
		synchronized (LOCK) {
			database = databaseCache.get(name);
			if (database == null) {
				database = new SQLHelper(context,  name);
				databaseCache.put(name, database);
			}
		}
	}
}
