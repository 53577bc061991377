package com.baidu.down.request.taskmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.down.request.db.DatabaseHelper;
import com.baidu.down.request.db.DownloadDao;

/**
 * Holds one database handle opened in the constructor, or at the first call after that failed;
 * every call passes that same handle to DownloadDao.
 */
public class DatabaseMng {

    private DatabaseHelper dbHelper;

    private Context context;
    private SQLiteDatabase database;
    private DownloadDao downloadDao;


    public DatabaseMng(Context con) {
        context = con;
        dbHelper = new DatabaseHelper(context);
        try {
            // On SQLiteException the field stays null, and later update, insert and query calls
            // try to open it again, so the error surfaces at the call.
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            // database stays null if it cannot be opened; getDatabase() retries
        }

        downloadDao = new DownloadDao(context);
    }

	public int update(ContentValues cv, String whereClause, String[] whereArgs) {
		return downloadDao.update(getDatabase(), cv, whereClause, whereArgs);
	}

    public long insert(String uri, String name, String path, int taskType) {
        // The keys are the column names uri, name, path and tasktype; taskType is stored as an
        // int.
        ContentValues con = new ContentValues();
        con.put("uri", uri);
        con.put("name", name);
        con.put("path", path);
        con.put("tasktype", taskType);
        return downloadDao.insert(getDatabase(), con);
    }

    public Cursor query(String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        return downloadDao.query(getDatabase(), columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }

    private SQLiteDatabase getDatabase() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

}
