/*
 * Gives static access to the log table in baidu_log.db through one cached SQLiteDatabase, which
 * getDB reopens when it is null or closed. insertLog adds a row, queryAllLog reads the action and
 * data columns of all rows, and clearLog deletes every row while keeping the table.
 */
package com.baidu.music.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

public class LogDatabaseHelper {
    
    private final static int DB_VERSION = 1;
    private static String DB_NAME = "baidu_log.db";
    private static SQLiteDatabase mDb;

    public static long insertLog(Context c, ContentValues value) {
        SQLiteDatabase db = getDB(c);
        long insert = !(db instanceof SQLiteDatabase)
                ? db.insert(LogDbHelper.TABLE_LOG_DATAS, null, value)
                : SQLiteInstrumentation.insert(db, LogDbHelper.TABLE_LOG_DATAS, null, value);
        return insert;
    }

    /**
     * 返回的时候需要关闭Cursor
     * 
     * @param c
     * @return
     */
    public static Cursor queryAllLog(Context c) {
        Cursor query = null;
        // Only action and log_data are read; _id and added_time are not returned.
        String[] logColums = new String[] {
                LogDbHelper.LOG_COLOMN_ACTION,
                LogDbHelper.LOG_COLOMN_DATA };
        SQLiteDatabase db = getDB(c);
        query = !(db instanceof SQLiteDatabase)
                ? db.query(LogDbHelper.TABLE_LOG_DATAS, logColums, null, null, null, null, null)
                : SQLiteInstrumentation.query(db, LogDbHelper.TABLE_LOG_DATAS, logColums, null, null, null, null, null);
        return query;
    }

    public static void clearLog(Context c) {
        SQLiteDatabase db = getDB(c);
        if (!(db instanceof SQLiteDatabase)) {
            // Empties the table without dropping it, so later inserts need no schema work.
            db.execSQL("delete from "+LogDbHelper.TABLE_LOG_DATAS);
        } else {
            SQLiteInstrumentation.execSQL(db, "delete from "+LogDbHelper.TABLE_LOG_DATAS);
        }
    }
    
    private  static SQLiteDatabase getDB(Context c){
        if(mDb==null||!mDb.isOpen()){
            // Opening through LogDbHelper runs onCreate or onUpgrade as needed, so the table
            // exists before any insert or query.
            mDb = new LogDbHelper(c,DB_NAME , DB_VERSION).getWritableDatabase();
        }
        return mDb;
    }
}
