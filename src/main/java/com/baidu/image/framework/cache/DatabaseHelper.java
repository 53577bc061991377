/*
 * Opens and caches a writable SQLite database whose tables come from the entity mappers in
 * CommonDbManager.metaDataList. On first creation each mapper's create statement runs. On a
 * version change the create statements run again, and then each mapper's own upgrade hook runs.
 * getDatabase reuses the handle while it is open, and close shuts that cached handle.
 */
package com.baidu.image.framework.cache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.image.framework.entity.EntityMapper;
import com.baidu.image.framework.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "SQLHelper";


	private SQLiteDatabase database;

	public DatabaseHelper(Context context, String databaseName) {
		// Schema version 7: opening a database stored at a lower version makes SQLiteOpenHelper
		// call onUpgrade.
		super(context, databaseName, null, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.mainProcessLog(TAG, "onCreate() ");
		
		for (EntityMapper<?> mapper : CommonDbManager.metaDataList) {
			String tableSql = mapper.getCreateSql();
			if (db instanceof SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, tableSql);
			} else {
				db.execSQL(tableSql);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Logger.mainProcessLog(TAG, " oldVersion: " + oldVersion
				+ " newVersion: " + newVersion);
		
		// The create statements run before any mapper hook, so a table added since oldVersion
		// exists by the time the hooks migrate data.
		for (EntityMapper<?> mapper : CommonDbManager.metaDataList) {
			String tableSql = mapper.getCreateSql();
			if (db instanceof SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, tableSql);
			} else {
				db.execSQL(tableSql);
			}
		}

		for (EntityMapper<?> mapper : CommonDbManager.metaDataList) {
			mapper.onUpgrade(db, oldVersion, newVersion);
		}
	}

	public SQLiteDatabase getDatabase() throws SQLException {
		// Reopens when nothing is cached yet or the cached handle was closed, for example by
		// close().
		if (this.database == null || !database.isOpen()) {
			this.database = getWritableDatabase();
		}

		return this.database;
	}

	@Override
	public void close() throws SQLException {
		if (database != null && database.isOpen()) {
			// A failure while closing is logged and swallowed, so callers never see it.
			try {
				database.close();
			} catch(Exception e){
				Logger.errorToFile(TAG, "close-close");
			}
			
		}
	}

}
