/*
 * Generic SQLite access to one table, whose name, column list and row conversion come from a
 * DbTable converter. DAOs built with the same database name share one DbOpenHelper through a
 * static cache. Every database call runs under the class-wide LOCK, which serialises access across
 * all DAOs and databases. The find methods turn cursors from query or rawQuery into entity lists,
 * and bulk writes are wrapped in a transaction. Most methods log failures to file instead of
 * throwing and log their elapsed time, so callers learn of errors only through return values such
 * as 0, false, null or an empty list.
 */
package com.baidu.image.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.baidu.image.framework.interfaces.DbTable;
import com.baidu.image.framework.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDao<T> {

	/**
	 * One lock shared by every DAO; it guards both the helper cache and each database call, so a
	 * long transaction on one table blocks queries on any other.
	 */
	public static final Object LOCK = new Object();
	
	/**
	 * Keyed by database name; nothing here removes entries, so each helper stays for the rest of
	 * the process.
	 */
	protected static Map<String, DbOpenHelper> databaseCache = new HashMap<String, DbOpenHelper>();

	protected DbTable<T> converter;
	protected DbOpenHelper database;

	/**
	 * Leaves converter and database null, so a subclass using this constructor must set both
	 * before calling any other method.
	 */
	protected BaseDao() {
	}

	/**
	 * Lookup and creation both happen under LOCK, so two DAOs for the same new name cannot each
	 * build their own helper. The context is used only by the first DAO for a given name; later
	 * ones reuse the cached helper.
	 */
	public BaseDao(Context context, String dbName, DbTable<T> converter) {
		this.converter = converter;
		synchronized (LOCK) {
			database = databaseCache.get(dbName);
			if (database == null) {
				database = new DbOpenHelper(context, dbName);
				databaseCache.put(dbName, database);
			}
		}
	}

	/** 关闭游标 */
	public static void closeCursor(Cursor cursor) {
		// The close is timed and logged even when the cursor is null or already closed, in which
		// case nothing is closed.
		long startTime = SystemClock.elapsedRealtime();
		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil",
					" cost time:" + value + "ms  [closeDataBase]");
		}
	}

	public String[] getColumns() {
		return converter.getColumnNames();
	}

	public String getTableName() {
		return converter.getTableName();
	}

	// Query Related

	public T findFirst(String where, String[] params) {
		// With no order or limit, the row picked is whichever SQLite returns first; the result is
		// null when nothing matches or the query failed.
		Cursor c = query(getColumns(), where, params, null, null, null, null);
		T obj = null;
		if (c != null && c.moveToFirst()) {
			obj = toEntity(c);
		}

		closeCursor(c);
		return obj;
	}

	public List<T> findAll() {
		List<T> res = new ArrayList<T>();
		// A null cursor means the query failed and was already logged; the result is then an
		// immutable empty list, while a table with no rows gives a mutable empty list.
		Cursor cursor = queryBySelection(null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				res.add(toEntity(cursor));
			}

			cursor.close();
		} else {
			res = Collections.emptyList();
		}

		return res;
	}

	public List<T> findBySelection(String selection) {
		List<T> res = new ArrayList<T>();
		// queryBySelection passes its argument as the orderBy clause, so this sorts every row
		// rather than filtering.
		Cursor cursor = queryBySelection(selection);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				res.add(toEntity(cursor));
			}

			cursor.close();
		} else {
			res = Collections.emptyList();
		}

		return res;
	}

	public List<T> findWithLimit(String orderBy, int limit) {
		List<T> res = new ArrayList<T>();
		// There is no where clause, so this returns at most limit rows of the whole table in
		// orderBy order.
		Cursor cursor = queryWhereLimit(null, null, orderBy, String.valueOf(limit));
		if (cursor != null) {
			while (cursor.moveToNext()) {
				res.add(toEntity(cursor));
			}

			cursor.close();
		} else {
			res = Collections.emptyList();
		}

		return res;
	}

	public List<T> findWhere(String where, String[] params, String orderBy) {
		List<T> res = new ArrayList<T>();
		// params bind in order to the ? placeholders in where.
		Cursor cursor = queryWhere(where, params, orderBy);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				res.add(toEntity(cursor));
			}
			cursor.close();
		} else {
			res = Collections.emptyList();
		}

		return res;
	}
	
	public List<T> findWhereLimit(String where, String[] params, String orderBy, String limit) {
		List<T> res = new ArrayList<T>();
		Cursor cursor = queryWhereLimit(where, params, orderBy, limit);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				res.add(toEntity(cursor));
			}

			cursor.close();
		} else {
			res = Collections.emptyList();
		}

		return res;
	}

	public <S> List<T> findIn(String column, ArrayList<S> ids) {
		List<T> res = new ArrayList<T>();

		// Each value is bound through a "?" placeholder as its String.valueOf text. Column "id"
		// with ids [3, 7] gives "SELECT * FROM <table> WHERE id IN (?,?)".
		String sql = "SELECT * FROM " + getTableName() + (" WHERE ") + column
				+ " IN ";

		StringBuffer in = new StringBuffer();
		in.append(sql);
		in.append("(");
		String[] args = new String[ids.size()];
		int i = 0;
		for (S s : ids) {
			in.append("?").append(",");
			args[i++] = String.valueOf(s);
		}
		// Drops the trailing comma. With an empty list there is no comma, lastIndexOf gives -1 and
		// deleteCharAt throws, so ids must not be empty.
		in.deleteCharAt(in.lastIndexOf(","));
		in.append(")");

		// Unlike the other finds this selects every column with *, and rawQuery gives null on
		// failure, which leads to an empty list.
		Cursor cursor = rawQuery(in.toString(), args);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				res.add(toEntity(cursor));
			}

			cursor.close();
		} else {
			res = Collections.emptyList();
		}

		return res;
	}

	// Bulk Related

	public int count() {
		// Counts by opening a cursor over every row and reading getCount, so the cost grows with
		// the table; a failed query or getCount gives 0.
		int res = 0;
		long startTime = SystemClock.elapsedRealtime();
		try {
			Cursor cursor = queryBySelection(null);
			if (cursor != null) {
				try {
					res = cursor.getCount();
				} catch (Exception e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} finally {
					cursor.close();
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [getCount]<"
					+ getTableName() + ">: ");
		}
		return res;
	}

	// Modify Related

	public long insert(T bean) {
		// Stays 0 if an exception is caught, while SQLite itself reports a failed insert as -1, so
		// callers can see either value on failure.
		long res = 0;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				try {
					ContentValues values = toValues(bean);
					// Removing the first column lets SQLite assign it. This relies on columns[0]
					// being the row key and on the converter using the same names as its keys; any
					// id set on the bean is ignored.
					values.remove(getColumns()[0]);
					SQLiteDatabase db = database.getDatabase();
					String table = getTableName();
					// db is declared as SQLiteDatabase, so this test holds for any non-null db; a
					// null db goes to the else branch, throws there and is caught. The same
					// pattern recurs in every method below.
					if (db instanceof SQLiteDatabase) {
						res = SQLiteInstrumentation.insert(db, table, null, values);
					} else {
						res = db.insert(table, null, values);
					}
				} catch (Exception e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [insert]<"
					+ getTableName() + ">:");
		}
		return res;
	}

	public boolean insertAll(List<T> beans) {
		// True only when every bean was inserted; an empty list commits nothing and returns true.
		boolean res = false;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				SQLiteDatabase db = database.getDatabase();
				db.beginTransaction();
				try {
					for (T t : beans) {
						ContentValues values = toValues(t);
						values.remove(getColumns()[0]);
						String table = getTableName();
						long rowId;
						if (db instanceof SQLiteDatabase) {
							rowId = SQLiteInstrumentation.insert(db, table, null, values);
						} else {
							rowId = db.insert(table, null, values);
						}
						// SQLiteDatabase.insert reports failure as -1 instead of throwing.
						// Throwing here skips setTransactionSuccessful, so endTransaction rolls
						// back every row inserted so far.
						if (rowId == -1) {
							throw new SQLException("insert failed for table " + table);
						}
					}
					db.setTransactionSuccessful();
					res = true;
				} catch (Exception e) {
					res = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					res = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} finally {
					db.endTransaction();
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [insert]<"
					+ getTableName() + ">:");
		}
		return res;
	}

	public boolean deleteById(long id) {
		boolean result = false;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				try {
					SQLiteDatabase db = database.getDatabase();
					String table = getTableName();
					String[] columns = getColumns();
					// Deletes by the first column, like insert's key handling. The result is true
					// only when at least one row matched.
					String whereClause = columns[0] + "=?";
					String[] args = new String[] { String.valueOf(id) };
					int count = 0;
					if (db instanceof SQLiteDatabase) {
						count = SQLiteInstrumentation.delete(db, table, whereClause, args);
					} else {
						count = db.delete(table, whereClause, args);
					}
					result = count > 0;
				} catch (Exception e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [delete]<"
					+ getTableName() + ">:");
		}
		return result;
	}

	public boolean deleteByIds(long[] ids) {
		boolean result = false;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				SQLiteDatabase db = database.getDatabase();
				db.beginTransaction();
				try {
					// Missing ids are not an error: the result is true once every delete runs
					// without throwing, even if none matched. A null array throws inside the try
					// and gives false.
					for (int i = 0; i < ids.length; i++) {
						String table = getTableName();
						String[] columns = getColumns();
						String whereClause = columns[0] + "=?";
						String[] args = new String[] { String.valueOf(ids[i]) };
						if (db instanceof SQLiteDatabase) {
							SQLiteInstrumentation.delete(db, table, whereClause, args);
						} else {
							db.delete(table, whereClause, args);
						}
					}
					db.setTransactionSuccessful();
					result = true;
				} catch (Exception e) {
					result = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					result = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} finally {
					db.endTransaction();
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [delete]<"
					+ getTableName() + ">:");
		}
		return result;
	}

	public boolean deleteWhere(String whereClause, String[] whereArgs) {
		boolean result = false;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				SQLiteDatabase db = database.getDatabase();
				db.beginTransaction();
				try {
					String table = getTableName();
					if (db instanceof SQLiteDatabase) {
						// A null whereClause deletes every row. True means the delete ran, not
						// that any rows were removed.
						SQLiteInstrumentation.delete(db, table, whereClause, whereArgs);
					} else {
						db.delete(table, whereClause, whereArgs);
					}
					db.setTransactionSuccessful();
					result = true;
				} catch (Exception e) {
					result = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					result = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} finally {
					db.endTransaction();
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [delete]<"
					+ getTableName() + ">:");
		}
		return result;
	}

	public void deleteAll() {
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				SQLiteDatabase db = database.getDatabase();
				// Failures are only logged; the method returns nothing a caller could check.
				db.beginTransaction();
				try {
					String table = getTableName();
					if (db instanceof SQLiteDatabase) {
						SQLiteInstrumentation.delete(db, table, null, null);
					} else {
						db.delete(table, null, null);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} finally {
					db.endTransaction();
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [deleteAllFromDB]<"
					+ getTableName() + ">:");
		}
	}

	public void close() {
		long startTime = SystemClock.elapsedRealtime();
		try {
			// Only logs under the lock; it closes neither the helper nor the database, which stay
			// cached for other DAOs.
			synchronized (LOCK) {
				Logger.databaseLog("DataBaseUtil", "[closeDB]<" + getTableName() + ">:");
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [closeDB]");
		}
	}

	public void replaceAll(List<T> beans) {
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				SQLiteDatabase db = database.getDatabase();
				db.beginTransaction();
				try {
					// Values keep the first column here, unlike insert, so a bean whose key
					// matches an existing row replaces that row. SQLite's -1 return is not
					// checked, so only thrown errors roll back the batch.
					for (T t : beans) {
						String table = getTableName();
						ContentValues values = toValues(t);
						if (db instanceof SQLiteDatabase) {
							SQLiteInstrumentation.replace(db, table, null, values);
						} else {
							db.replace(table, null, values);
						}
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} finally {
					db.endTransaction();
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [closeDB]");
		}
	}

	public boolean replace(T obj) {
		boolean result = false;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				try {
					SQLiteDatabase db = database.getDatabase();
					String table = getTableName();
					ContentValues values = toValues(obj);
					if (db instanceof SQLiteDatabase) {
						SQLiteInstrumentation.replace(db, table, null, values);
					} else {
						db.replace(table, null, values);
					}
					// Set once replace returns without throwing, whatever row id SQLite reports.
					result = true;
				} catch (Exception e) {
					result = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					result = false;
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [closeDB]");
		}
		return result;
	}

	// Internal Query

	protected Cursor query(String[] cols, String where, String[] params, String groupBy,
			String having, String orderBy, String limit) {
		// Returns null when the query throws. The cursor comes back open and is read after LOCK is
		// released, so the caller must close it.
		Cursor cursor = null;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				try {
					SQLiteDatabase db = database.getDatabase();
					String table = getTableName();
					if (db instanceof SQLiteDatabase) {
						cursor = SQLiteInstrumentation.query(db, table, cols, where, params, groupBy, having, orderBy, limit);
					} else {
						cursor = db.query(table, cols, where, params, groupBy, having, orderBy, limit);
					}
				} catch (Exception e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				} catch (Error e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [select]<"
					+ getTableName() + ">:");
		}
		return cursor;
	}

	protected Cursor rawQuery(String sql, String[] args) {
		Cursor cursor = null;
		long startTime = SystemClock.elapsedRealtime();
		try {
			synchronized (LOCK) {
				try {
					SQLiteDatabase db = database.getDatabase();
					if (db instanceof SQLiteDatabase) {
						cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
					} else {
						cursor = db.rawQuery(sql, args);
					}
				} catch (Exception e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
					// Same contract as query, but the stack trace is also printed.
					e.printStackTrace();
				} catch (Error e) {
					Logger.errorToFile("DataBaseUtil", e.getMessage());
					e.printStackTrace();
				}
			}
		} finally {
			long endTime = SystemClock.elapsedRealtime();
			long value = endTime - startTime;
			Logger.databaseLog("DataBaseUtil", " cost time:" + value + "ms  [select]<"
					+ getTableName() + ">:");
		}
		return cursor;
	}

	// Internal Query Related

	protected Cursor queryWhere(String where, String[] params, String orderBy) {
		return query(getColumns(), where, params, null, null, orderBy, null);
	}

	protected Cursor queryWhereLimit(String where, String[] params, String orderBy, String limit) {
		return query(getColumns(), where, params, null, null, orderBy, limit);
	}

	protected Cursor queryBySelection(String orderBy) {
		// The single argument is an order clause; all columns and all rows are selected.
		return query(getColumns(), null, null, null, null, orderBy, null);
	}

	// Data Related
	private ContentValues toValues(T obj) {
		// The converter sets the key names; insert's removal of getColumns()[0] works only if
		// those names match getColumnNames.
		return converter.toContentValues(obj);
	}

	private T toEntity(Cursor cursor) {
		return converter.fromCursor(cursor);
	}


}
