/*
 * Job from CacheDBHelper.clearCache that deletes every row of the cache table. A null where clause
 * matches all rows, and the database is read from the helper when the job runs.
 */
package com.baidu.cache.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.music.manager.Job;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

class ClearAllJob extends Job {
    final CacheDBHelper helper;

    ClearAllJob(CacheDBHelper cacheDbHelper) {
        helper = cacheDbHelper;
    }

    protected void run() {
        SQLiteDatabase database = helper.database;
        if (!(database instanceof SQLiteDatabase)) {
            database.delete("cache", null, null);
            return;
        }
        SQLiteInstrumentation.delete(database, "cache", null,
                null);
    }
}
