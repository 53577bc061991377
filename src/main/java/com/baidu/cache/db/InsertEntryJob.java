/*
 * Job from CacheDBHelper.insertCacheEntry that inserts one prepared row of key, data, times and
 * valid_time into the cache table, reading the helper's database when it runs.
 */
package com.baidu.cache.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.music.manager.Job;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

class InsertEntryJob extends Job {
    final CacheDBHelper helper;
    /**
     * A row whose key already exists conflicts with the UNIQUE key, which is why insertCacheEntry
     * queues a delete first.
     */
    private final ContentValues values;

    InsertEntryJob(CacheDBHelper cacheDbHelper, ContentValues contentValues) {
        helper = cacheDbHelper;
        values = contentValues;
    }

    protected void run() {
        SQLiteDatabase database = helper.database;
        ContentValues contentValues = values;
        if (!(database instanceof SQLiteDatabase)) {
            database.insert("cache", null, contentValues);
            return;
        } else {
            SQLiteInstrumentation.insert(database, "cache",
                    null, contentValues);
            return;
        }
    }
}
