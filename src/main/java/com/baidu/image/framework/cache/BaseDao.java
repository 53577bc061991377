/*
 * Generic table access layer: each subclass supplies an EntityMapper that names the table and its
 * columns and converts entities to ContentValues and back. This base class runs insert, replace,
 * delete and query calls against the SQLiteDatabase of a DatabaseHelper. Helpers are cached in a
 * static map by database name, so DAOs built with the same name share one helper. Writes and
 * cursor creation are serialized on the static LOCK, and multi-row writes run inside one
 * transaction. Exceptions caught around the database calls are logged and become a null cursor, an
 * empty list, 0 or false, and most operations log their elapsed time.
 */
package com.baidu.image.framework.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.baidu.image.framework.entity.EntityMapper;
import com.baidu.image.framework.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>DATA ACCESS OBJECT,DAO</b>
 * <p>
 * 数据访问代理对象基类,封装了数据库的基本操作:增删改查。每次操作都会打印耗时日志,以便于追踪性能问题.<br>
 * </p>
 *
 * @param <T> 业务表实体类型
 */
public abstract class BaseDao<T> {

    private static final String LOG_TAG = "DataBaseUtil";
    protected EntityMapper<T> metaData;
    protected DatabaseHelper dbHelper;
    /**
     * Process-wide monitor shared by every DAO instance, whatever database it uses, so helper
     * lookup, writes and cursor creation from different DAOs do not interleave.
     */
    public static final Object LOCK = new Object();
    /**
     * Keyed by the database name passed to the constructor and only touched there under LOCK, so
     * concurrent construction with one name yields a single shared helper.
     */
    protected static Map<String, DatabaseHelper> databases = new HashMap<String, DatabaseHelper>();

    protected BaseDao() {
    }

    /**
     * 构造函数,按数据库名称复用已创建的数据库帮助类
     *
     * @param context  上下文环境
     * @param dbName   数据库名称
     * @param metaData 业务对象的相关定义
     */
    public BaseDao(Context context, String dbName, EntityMapper<T> metaData) {
        this.metaData = metaData;

        // Lookup and insert happen under one lock, so two threads cannot each create a helper for
        // the same name.
        synchronized (LOCK) {
            dbHelper = databases.get(dbName);
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(context, dbName);
                databases.put(dbName, dbHelper);
            }
        }
    }

    /**
     * 关闭游标
     */
    public static void closeCursor(Cursor resultCursor) {
        // Accepts a null or already closed cursor and does nothing with it; the finally block logs
        // the time in every case.
        long startTime = SystemClock.elapsedRealtime();
        try {
            if (null != resultCursor && !resultCursor.isClosed()) {
                resultCursor.close();
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [closeDataBase]");
        }

    }

    /**
     * 获得表字段名称
     */
    public String[] getColumns() {
        return metaData.getColumns();
    }

    public String getTableName() {
        return metaData.getTableName();
    }

    /**
     * 根据条件查询单条数据
     */
    public T queryOne(String where, String[] whereArgs) {
        // The cursor is null when the query threw; only the first row is mapped and any further
        // matches are ignored, so the result is null when nothing matched or the query failed.
        Cursor c = query(getColumns(), where, whereArgs, null, null, null, null);
        T data = null;
        if (c != null) {
            if (c.moveToFirst()) {
                data = fromCursor(c);
            }
        }
        // Called unconditionally because closeCursor tolerates a null cursor.
        closeCursor(c);

        return data;
    }

    /**
     * 查询所有数据
     */
    public List<T> queryAll() {
        // queryCursorBy(null) selects every row with no ordering; a null cursor means the query
        // failed and yields Collections.emptyList(), which is immutable, so callers cannot add to
        // that result.
        List<T> result = new ArrayList<T>();
        Cursor c = queryCursorBy(null);
        if (c != null) {
            while (c.moveToNext()) {
                result.add(fromCursor(c));
            }
            c.close();
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 按给定排序查询所有数据
     */
    public List<T> queryBySelection(String selection) {
        // The argument is passed as the ORDER BY clause, not as a WHERE filter: for example
        // "TIMESTAMP desc" returns all rows, newest first.
        List<T> result = new ArrayList<T>();
        Cursor c = queryCursorBy(selection);
        if (c != null) {
            while (c.moveToNext()) {
                result.add(fromCursor(c));
            }
            c.close();
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 带限制的查询数据
     */
    public List<T> queryWithLimit(String orderBy, int limit) {
        List<T> result = new ArrayList<T>();
        // No WHERE filter; limit is passed as LIMIT text, so 20 becomes "20" and at most twenty
        // rows come back in orderBy order.
        Cursor c = queryCursorWithOrder(null, null, orderBy, String.valueOf(limit));
        if (c != null) {
            while (c.moveToNext()) {
                result.add(fromCursor(c));
            }
            c.close();
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 根据条件查数据,本函数实际是对Query的封装
     */
    public List<T> queryWhere(String where, String[] whereArgs, String orderBy) {
        List<T> result = new ArrayList<T>();
        // The where clause uses ? placeholders that are bound from whereArgs in order, and orderBy
        // may be null for no ordering.
        Cursor c = queryCursor(where, whereArgs, orderBy);
        if (c != null) {
            while (c.moveToNext()) {
                result.add(fromCursor(c));
            }
            c.close();
        } else {
            result = Collections.emptyList();
        }
        return result;
    }


    /**
     * 根据条件查数据排序,本函数实际是对Query的封装
     */
    public List<T> queryWithOrder(String column, String[] where, String orderBy, String limit) {
        List<T> result = new ArrayList<T>();
        // The first argument becomes the WHERE clause and the second its bound arguments; limit is
        // passed through as LIMIT text, and null means no limit.
        Cursor c = queryCursorWithOrder(column, where, orderBy, limit);
        if (c != null) {
            while (c.moveToNext()) {
                result.add(fromCursor(c));
            }
            c.close();
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 获得个数
     */
    public int count() {
        // Counts rows by fetching every row with the full column list and reading the cursor's row
        // count; 0 is returned when the query fails.
        long startTime = SystemClock.elapsedRealtime();
        try {
            int i = 0;
            Cursor c = queryCursorBy(null);
            if (c != null) {
                try {
                    i = c.getCount();
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                } finally {
                    c.close();
                }
            }
            return i;
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [getCount]<" + getTableName() + ">: ");
        }
    }

    /**
     * 插入一条数据
     */
    public long insert(T proxy) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                try {
                    // getColumns()[0] must be the primary key column (ROW_ID first in
                    // CommonDbMetaData's enum order). Removing it lets SQLite assign the key, so
                    // an entry's own rowId is ignored even when it is non-zero.
                    ContentValues values = toValues(proxy);
                    //  INTEGER PRIMARY KEY 再insert时 不能把rowid置为0
                    values.remove(getColumns()[0]);
                    SQLiteDatabase db = dbHelper.getDatabase();

                    String tableName = getTableName();
                    if (!(db instanceof SQLiteDatabase)) {
                        return db.insert(tableName, null, values);
                    }
                    return SQLiteInstrumentation.insert(db, tableName, null, values);
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());

                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                }
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [insert]<" + getTableName() + ">:");
        }
        // Reached only when an exception or error was caught above, because both branches of the
        // try return; 0 then signals the failure.
        return 0;
    }

    /**
     * 根据一个集合数据插入数据库
     */
    public boolean insertAll(List<T> proxyList) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                SQLiteDatabase db = dbHelper.getDatabase();
                // All rows go in one transaction: if any call throws, setTransactionSuccessful is
                // skipped, endTransaction rolls back every row of this call and false is returned.
                // An empty list commits nothing and returns true.
                db.beginTransaction();
                try {
                    for (T tb : proxyList) {
                        ContentValues values = toValues(tb);
                        // INTEGER PRIMARY KEY 再insert时 不能把rowid置为0
                        values.remove(getColumns()[0]);
                        String tableName = getTableName();
                        if (!(db instanceof SQLiteDatabase)) {
                            db.insert(tableName, null, values);
                        } else {
                            SQLiteInstrumentation.insert(db, tableName, null, values);
                        }
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                    return false;
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                    return false;
                } finally {
                    db.endTransaction();
                }
            }
            return true;
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [insert]<" + getTableName() + ">:");
        }
    }

    /**
     * 查询某字段值在给定集合中的数据
     */
    public <S> List<T> queryIn(String column, ArrayList<S> values) {

        List<T> result = new ArrayList<T>();

        // The column name is concatenated into the SQL text rather than bound, so it must be an
        // actual column name of this table.
        String sql = "SELECT * FROM " + getTableName() + " WHERE " + column + " IN ";

        StringBuffer sb = new StringBuffer();
        sb.append(sql);
        sb.append("(");

        // Each value is bound through a "?" placeholder as String.valueOf renders it. For [3, 7]
        // the query becomes "... WHERE col IN (?,?)".
        String[] args = new String[values.size()];
        int i = 0;
        for (S s : values) {
            sb.append("?");
            sb.append(",");
            args[i++] = String.valueOf(s);
        }

        // Drops the trailing separator, so "(?,?," becomes "(?,?" before the closing parenthesis
        // is added.
        sb.deleteCharAt(sb.lastIndexOf(","));

        sb.append(")");

        Cursor cursor = rawQuery(sb.toString(), args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
            cursor.close();
        } else {
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * 根据主键删除一条数据
     */
    public boolean deleteById(long rowId) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                boolean success = false;
                try {
                    SQLiteDatabase db = dbHelper.getDatabase();
                    String tableName = getTableName();
                    // The first column is used as the key: rowId 42 gives "ROW_ID=?" with the
                    // argument "42".
                    String whereString = getColumns()[0] + "=?";
                    String[] whereArgs = {String.valueOf(rowId)};
                    int returnRows;
                    if (!(db instanceof SQLiteDatabase)) {
                        returnRows = db.delete(tableName, whereString, whereArgs);
                    } else {
                        returnRows = SQLiteInstrumentation.delete(db, tableName, whereString, whereArgs);
                    }
                    // True only when at least one row matched; no match and a caught failure both
                    // give false.
                    success = returnRows > 0;
                    return success;
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());

                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                }
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [delete]<" + getTableName() + ">:");
        }
        return false;
    }

    /**
     * 根据主键删除多行数据
     */
    public boolean deleteByIds(long rowIds[]) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {

                SQLiteDatabase db = dbHelper.getDatabase();
                db.beginTransaction();
                try {
                    // Each id runs its own DELETE inside the shared transaction; ids that match no
                    // row are skipped silently and the call still returns true. A throw rolls back
                    // all of these deletes.
                    for (int i = 0; i < rowIds.length; i++) {
                        String tableName = getTableName();
                        String whereString = getColumns()[0] + "=?";
                        String[] whereArgs = {String.valueOf(rowIds[i])};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.delete(tableName, whereString, whereArgs);
                        } else {
                            SQLiteInstrumentation.delete(db, tableName, whereString, whereArgs);
                        }
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                    return false;
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                    return false;
                } finally {
                    db.endTransaction();
                }
            }
            return true;
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [delete]<" + getTableName() + ">:");
        }
    }

    /**
     * 根据条件删除
     */
    public boolean deleteWhere(String whereClause, String[] whereArgs) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {

                SQLiteDatabase db = dbHelper.getDatabase();
                // Returns true whenever no exception is caught, even when the clause matched no
                // rows.
                db.beginTransaction();
                try {
                    String tableName = getTableName();
                    if (!(db instanceof SQLiteDatabase)) {
                        db.delete(tableName, whereClause, whereArgs);
                    } else {
                        SQLiteInstrumentation.delete(db, tableName, whereClause, whereArgs);
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                    return false;
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                    return false;
                } finally {
                    db.endTransaction();
                }
            }
            return true;
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [delete]<" + getTableName() + ">:");
        }
    }

    /**
     * 删除表中所有数据
     */
    public void deleteAll() {

        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {

                SQLiteDatabase db = dbHelper.getDatabase();
                db.beginTransaction();
                try {
                    String tableName = getTableName();
                    if (!(db instanceof SQLiteDatabase)) {
                        // A null where clause deletes every row; failures are only logged and roll
                        // back, and the caller gets no result.
                        db.delete(tableName, null, null);
                    } else {
                        SQLiteInstrumentation.delete(db, tableName, null, null);
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                } finally {
                    db.endTransaction();
                }
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [deleteAllFromDB]<" + getTableName() + ">:");
        }
    }

    /**
     * 仅记录关闭数据库日志,不实际关闭共享的数据库
     */
    public void closeDb() {
        // Only logs under the lock; the helper stays open in the static map, so other DAOs on the
        // same database keep working.
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                Logger.databaseLog(LOG_TAG, "[closeDB]<" + getTableName() + ">:");
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [closeDB]");
        }
    }

    /**
     * 批量替换数据
     */
    public void replaceAll(List<T> proxyList) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                SQLiteDatabase db = dbHelper.getDatabase();
                db.beginTransaction();
                try {
                    // Values keep the row id when it is non-zero, so an existing row with that key
                    // is replaced, while an id of 0 is omitted and adds a new row. A failure rolls
                    // back the whole list and is only logged.
                    for (T tb : proxyList) {
                        String tableName = getTableName();
                        ContentValues values = toValues(tb);
                        if (!(db instanceof SQLiteDatabase)) {
                            db.replace(tableName, null, values);
                        } else {
                            SQLiteInstrumentation.replace(db, tableName, null, values);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                } finally {
                    db.endTransaction();
                }
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [closeDB]");
        }
    }

    /**
     * replace data
     */
    public boolean replace(T proxy) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                try {
                    SQLiteDatabase db = dbHelper.getDatabase();
                    String tableName = getTableName();
                    // Unlike insert, the key column is kept here; true is returned once the call
                    // returns without throwing, whatever row id SQLite reports.
                    ContentValues values = toValues(proxy);
                    if (!(db instanceof SQLiteDatabase)) {
                        db.replace(tableName, null, values);
                    } else {
                        SQLiteInstrumentation.replace(db, tableName, null, values);
                    }
                    return true;
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());

                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                }
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [closeDB]");
        }
        return false;
    }


    /**
     * 兼容性包装函数
     */
    protected Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                // Returns null when getting the database or running the query throws. The caller
                // owns the returned cursor and must close it, and iterating it happens after LOCK
                // is released.
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = dbHelper.getDatabase();
                    String tableName = getTableName();
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                    } else {
                        cursor = SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                    }
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                }
                return cursor;
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [select]<" + getTableName() + ">:");
        }
    }

    /**
     * 兼容性包装函数
     */
    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        long startTime = SystemClock.elapsedRealtime();
        try {
            synchronized (LOCK) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = dbHelper.getDatabase();
                    // Same contract as query: a null cursor on failure, which the caller must
                    // handle, and a non-null cursor that the caller must close.
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.rawQuery(sql, selectionArgs);
                    } else {
                        cursor = SQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
                    }
                } catch (Exception e) {
                    Logger.errorToFile(LOG_TAG, e.getMessage());
                    e.printStackTrace();
                } catch (Error error) {
                    Logger.errorToFile(LOG_TAG, error.getMessage());
                    error.printStackTrace();
                }
                return cursor;
            }
        } finally {
            Logger.databaseLog(LOG_TAG, " cost time:" + (SystemClock.elapsedRealtime() - startTime) + "ms  [select]<" + getTableName() + ">:");
        }
    }

    /**
     * 显示获取游标,只有对游标处理完成之后,才能够将其关闭
     */
    protected Cursor queryCursor(String where, String[] whereArgs, String orderBy) {
        return query(getColumns(), where, whereArgs, null, null, orderBy, null);
    }

    protected Cursor queryCursorWithOrder(String where, String[] whereArgs, String orderBy, String limit) {
        // Every cursor helper here selects the full getColumns projection, which fromCursor needs
        // to find each column by name.
        return query(getColumns(), where, whereArgs, null, null, orderBy, limit);
    }

    /**
     * 显示获取游标,只有对游标处理完成之后,才能够将其关闭
     */
    protected Cursor queryCursorBy(String orderBy) {
        return query(getColumns(), null, null, null, null, orderBy, null);
    }

    /* 类型转换 */

    @SuppressWarnings("unchecked")
    private ContentValues toValues(T entity) {
        // Both conversions delegate to the mapper given to the constructor, so T must be the type
        // that mapper produces and accepts.
        return metaData.toContentValues(entity);
    }

    private T fromCursor(Cursor cursor) {
        return metaData.fromCursor(cursor);
    }


}
