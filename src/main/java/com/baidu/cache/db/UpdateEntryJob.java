/*
 * Job from CacheDBHelper.updateCacheEntry that rewrites last_used_time and valid_time on the row
 * matching one key, reading the helper's database when it runs. CacheCleanupJob uses it for its
 * write-backs.
 */
package com.baidu.cache.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.music.manager.Job;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

class UpdateEntryJob extends Job {
    final CacheDBHelper helper;
    /**
     * Holds the single key bound to key=?; if no row matches, the update changes nothing.
     */
    private final String[] keys;
    private final ContentValues values;

    UpdateEntryJob(CacheDBHelper cacheDbHelper, ContentValues contentValues, String[] strings) {
        helper = cacheDbHelper;
        values = contentValues;
        keys = strings;
    }

    protected void run() {
        SQLiteDatabase database = helper.database;
        ContentValues contentValues = values;
        String whereClause = "key=?";
        String[] whereArgs = keys;
        if (!(database instanceof SQLiteDatabase)) {
            database.update("cache", contentValues, whereClause, whereArgs);
            return;
        } else {
            SQLiteInstrumentation.update(database, "cache",
                    contentValues, whereClause, whereArgs);
            return;
        }
    }
}
