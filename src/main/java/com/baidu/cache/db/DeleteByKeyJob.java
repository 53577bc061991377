/*
 * Job from CacheDBHelper.deleteCacheEntry that deletes the row whose key equals the single bound
 * argument, reading the helper's database when it runs.
 */
package com.baidu.cache.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.music.manager.Job;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

class DeleteByKeyJob extends Job {
    final CacheDBHelper helper;
    /**
     * Bound to the ? in key=?, so the key is never spliced into the SQL text.
     */
    private final String[] keys;

    DeleteByKeyJob(CacheDBHelper cacheDbHelper, String[] strings) {
        helper = cacheDbHelper;
        keys = strings;
    }

    protected void run() {
        SQLiteDatabase database = helper.database;
        String whereClause = "key=?";
        String[] whereArgs = keys;
        if (!(database instanceof SQLiteDatabase)) {
            database.delete("cache", whereClause, whereArgs);
            return;
        } else {
            SQLiteInstrumentation.delete(database, "cache",
                    whereClause, whereArgs);
            return;
        }
    }
}
