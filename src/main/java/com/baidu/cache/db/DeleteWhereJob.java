/*
 * Job from CacheDBHelper.trimCache that deletes cache rows matching a raw where clause with no
 * bound arguments, reading the helper's database when it runs.
 */
package com.baidu.cache.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.music.manager.Job;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

class DeleteWhereJob extends Job {
    final CacheDBHelper helper;
    /**
     * Inserted into the DELETE statement as SQL text, so it must be a complete condition.
     */
    private final String whereClause;

    DeleteWhereJob(CacheDBHelper cacheDbHelper, String paramString) {
        helper = cacheDbHelper;
        whereClause = paramString;
    }

    protected void run() {
        SQLiteDatabase database = helper.database;
        String str = whereClause;
        if (!(database instanceof SQLiteDatabase)) {
            database.delete("cache", str, null);
            return;
        }
        SQLiteInstrumentation.delete(database, "cache", str, null);
    }
}
