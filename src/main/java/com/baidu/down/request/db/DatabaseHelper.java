/*
 * Opens the downloads database and creates the download table with its columns. Any version change
 * drops the table and creates it again, so all stored tasks are lost on upgrade.
 */
package com.baidu.down.request.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Download task database: one row per task with its uri, name, save path and task type.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "downloads.db";
    /**
     * Raising this number triggers onUpgrade, which discards every row in the download table.
     */
    static final int DATABASE_VERSION = 1;
    static final String TABLE_DOWNLOAD = "download";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, name TEXT, path TEXT, tasktype INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        onCreate(db);
    }
}
