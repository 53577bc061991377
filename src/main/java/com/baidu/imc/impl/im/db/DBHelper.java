package com.baidu.imc.impl.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database per user: the user id is the database name.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Database version.
     */
    private static final int VERSION = 1;

    /**
     * Constructor.
     * @param context Context
     * @param dbName DbName
     */
    public DBHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS chat_setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "chatType TEXT, targetID TEXT, receiveMode TEXT, lastUpdate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
