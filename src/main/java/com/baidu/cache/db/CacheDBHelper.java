/*
 * Singleton SQLiteOpenHelper for baidu_cache.db, holding one cache table of key, serialized data
 * and times. getCacheEntry queries synchronously on the calling thread. Inserts, deletes, updates,
 * clearing and trimming are wrapped in Job subclasses and submitted to DataRequestThreadPool, and
 * those jobs read the shared database field when they run. insertCacheEntry queues a delete of the
 * old row, the insert, and a trim to 200 rows by least recent last_used_time.
 */
package com.baidu.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.cache.CacheEntry;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.util.LogUtil;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;
import com.baidu.util.StringUtil;

public class CacheDBHelper extends SQLiteOpenHelper {

	private static volatile CacheDBHelper instance = null;
	// 缓存数据行数
	private static int maxRows = 200;
	/**
	 * Shared with the job classes of this package, which read it when they run; onCreate also sets
	 * it during the first open.
	 */
	SQLiteDatabase database = null;

	private CacheDBHelper(Context paramContext) {
		// Raising the version number from 2 triggers onUpgrade, which drops every cached row.
		super(paramContext, "baidu_cache.db", null, 2);
		openDatabase();
	}

	public static CacheDBHelper getInstance(Context paramContext) {
		if (instance != null) {
			return instance;
		}
		synchronized (CacheDBHelper.class) {
			if (instance == null) {
				instance = new CacheDBHelper(paramContext);
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		createTable(paramSQLiteDatabase);
		database = paramSQLiteDatabase;
	}

	private void createTable(SQLiteDatabase paramSQLiteDatabase) {
		try {
			// key is UNIQUE, so insertCacheEntry deletes any row for the key before inserting the
			// new one.
			String createSql = "CREATE TABLE IF NOT EXISTS " + "cache" + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "key TEXT UNIQUE," + "data TEXT NOT NULL,"
					+ "enter_time INTEGER NOT NULL," + "last_used_time INTEGER NOT NULL,"
					+ "valid_time INTEGER NOT NULL" + "); ";
			// SQL calls are routed through SQLiteInstrumentation for monitoring
			if (!(paramSQLiteDatabase instanceof SQLiteDatabase)) {
				paramSQLiteDatabase.execSQL(createSql);
			} else {
				// Any non-null database takes this branch, because instanceof is false only for
				// null.
				SQLiteInstrumentation.execSQL(paramSQLiteDatabase, createSql);
			}
		} catch (SQLException localSQLException) {
			// Errors are logged but not rethrown, so a failed create leaves no table and gives the
			// caller no signal.
			LogUtil.e("CacheDBHelper", "create cache db err");
			localSQLException.printStackTrace();
		}
	}

	private void dropTable(SQLiteDatabase paramSQLiteDatabase) {
		try {
			if (!(paramSQLiteDatabase instanceof SQLiteDatabase)) {
				paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "cache");
			} else {
				SQLiteInstrumentation.execSQL(paramSQLiteDatabase, "DROP TABLE IF EXISTS " + "cache");
			}
		} catch (SQLException e) {
			LogUtil.e("CacheDBHelper", "can not  drop table cache");
			e.printStackTrace();
		}
	}

	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion) {
		LogUtil.i("CacheDBHelper", "onupgrade oldVersion = " + oldVersion + " and newVersion is " + newVersion);
		// Any version change drops and recreates the table, so cached rows do not survive an
		// upgrade.
		dropTable(paramSQLiteDatabase);
		createTable(paramSQLiteDatabase);
	}

	/**
	 * database stays null if opening fails; getCacheEntry checks for that, other calls use it without checking.
	 */
	private void openDatabase() {
		try {
			database = getWritableDatabase();
		} catch (IllegalStateException localIllegalStateException) {
			database = null;
		} catch (SQLiteException localSQLiteException) {
			database = null;
		}
	}

	public void insertCacheEntry(String key, String value, long expire) {
		if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {

			return;
		}

		// Both times are taken here rather than from the entry, and the delete, the insert and the
		// trim go to the pool as three separate jobs.
		deleteCacheEntry(key);
		ContentValues contentValues = new ContentValues();
		contentValues.put("key", key);
		contentValues.put("data", value);
		contentValues.put("enter_time", Long.valueOf(System.currentTimeMillis()));
		contentValues.put("last_used_time", Long.valueOf(System.currentTimeMillis()));
		contentValues.put("valid_time", Long.valueOf(expire));
		DataRequestThreadPool.submit(new InsertEntryJob(this, contentValues));
		try {
			trimCache();
		} catch (SQLiteException e) {
			LogUtil.e("CacheDBHelper", "insertCacheEntry error , url is invalidate");
			e.printStackTrace();
		}
	}

	public void insertEntry(CacheEntry cacheEntry) {
		insertCacheEntry(cacheEntry.getKey(), cacheEntry.getData(), cacheEntry.getValidTime());
	}

	/**
	 * Fills and returns the caller's entry. Returns null when the key is empty, the entry is null,
	 * the database failed to open, or no row matches.
	 */
	public CacheEntry getCacheEntry(String key, CacheEntry cacheEntry) {
		LogUtil.d("CacheDBHelper", "get key : " + key);
		if (StringUtil.isEmpty(key) || cacheEntry == null) {
			LogUtil.e("CacheDBHelper", "get error , url is invalidate");
			return null;
		}
		if (database == null) {
			return null;
		}
		Cursor localCursor = null;
		String[] selectionArgs = { key };
		if (!(database instanceof SQLiteDatabase)) {
			localCursor = database.query("cache", null, "key=?", selectionArgs, null, null, null);
		} else {
			localCursor = SQLiteInstrumentation.query(database, "cache", null, "key=?", selectionArgs,
					null, null, null);
		}
		if (localCursor != null) {
			if (localCursor.getCount() == 0) {
				localCursor.close();
				cacheEntry = null;
			} else {
				// key is UNIQUE, so at most one row can match.
				localCursor.moveToFirst();
				fillEntry(cacheEntry, localCursor);
				localCursor.close();
			}
		} else {
			cacheEntry = null;
		}
		return cacheEntry;
	}

	private void fillEntry(CacheEntry cacheEntry, Cursor localCursor) {
		if (cacheEntry != null && localCursor != null) {
			cacheEntry.setKey(localCursor.getString(localCursor.getColumnIndex("key")));
			// setData parses the text into the entry's Cacheable; with no object set, the text is
			// dropped but the times are still copied.
			cacheEntry.setData(localCursor.getString(localCursor.getColumnIndex("data")));
			cacheEntry.setEnterTime(localCursor.getLong(localCursor.getColumnIndex("enter_time")));
			cacheEntry.setLastUsedTime(localCursor.getLong(localCursor.getColumnIndex("last_used_time")));
			cacheEntry.setValidTime(localCursor.getLong(localCursor.getColumnIndex("valid_time")));
		}
	}

	public void deleteCacheEntry(String cacheID) {
		if (StringUtil.isEmpty(cacheID)) {
			LogUtil.e("CacheDBHelper", "delete error , key is invalidate");
			return;
		}
		String[] selectionArgs = { cacheID };
		DataRequestThreadPool.submit(new DeleteByKeyJob(this, selectionArgs));
	}

	public void clearCache() {
		DataRequestThreadPool.submit(new ClearAllJob(this));
	}

	public void trimCache() {
		// With 230 rows the LIMIT is 0, 30, and the 30 rows with the smallest last_used_time are
		// deleted. At 200 rows or fewer, max(..., 0) gives 0 and nothing is deleted. The count is
		// taken when the job runs.
		String clearSql = " _id IN (SELECT _id FROM cache ORDER BY last_used_time LIMIT 0, max((SELECT COUNT(*) FROM CACHE)-" + maxRows + ", 0))";
		DataRequestThreadPool.submit(new DeleteWhereJob(this, clearSql));
	}

	/**
	 * Only last_used_time and valid_time are written, matched by key. data and enter_time stay as
	 * they are, and a key with no row changes nothing.
	 */
	public void updateCacheEntry(CacheEntry cacheEntry) {
		if (cacheEntry == null) {
			LogUtil.e("CacheDBHelper", "update error cacheEntry is null");
			return;
		}
		ContentValues values = new ContentValues();
		values.put("last_used_time", Long.valueOf(cacheEntry.getLastUsedTime()));
		values.put("valid_time", Long.valueOf(cacheEntry.getValidTime()));
		String[] whereArgs = { cacheEntry.getKey() };
		DataRequestThreadPool.submit(new UpdateEntryJob(this, values, whereArgs));
	}

	private void closeDatabase() {
		if (database != null && database.isOpen()) {
			try {
				database.close();
			} catch (Exception localException) {
				LogUtil.e("CacheDBHelper", "closeDataBase error");
				localException.printStackTrace();
			}

		}
	}

	protected void finalize() throws Throwable {
		super.finalize();
		closeDatabase();
	}
}
