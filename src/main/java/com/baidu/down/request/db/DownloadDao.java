/*
 * Thin wrappers that run update, insert and query on the download table using a database handle
 * from the caller. The caller opens and closes the database. A null handle gives 0, -1 or null in
 * place of a result.
 */
package com.baidu.down.request.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the download table on the handle it is given; a null handle does nothing.
 */
public class DownloadDao {

    private final Context context;

    public DownloadDao(Context context) {
        this.context = context;
    }

    public int update(SQLiteDatabase db, ContentValues values, String whereClause, String[] whereArgs) {
        return db == null ? 0 : db.update(DatabaseHelper.TABLE_DOWNLOAD, values, whereClause, whereArgs);
    }

    public long insert(SQLiteDatabase db, ContentValues values) {
        // SQLiteDatabase.insert also returns -1 when an insert fails, so the caller cannot tell a
        // null handle from a failed insert.
        return db == null ? -1 : db.insert(DatabaseHelper.TABLE_DOWNLOAD, null, values);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        // The caller must close the Cursor it gets back.
        return db == null ? null
                : db.query(DatabaseHelper.TABLE_DOWNLOAD, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}
