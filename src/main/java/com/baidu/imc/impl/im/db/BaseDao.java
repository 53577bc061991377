package com.baidu.imc.impl.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the per-user table accessors. Subclasses map their model to and from a row.
 * @param <T> Model
 */
public abstract class BaseDao<T> {

    /**
     * DAOs by key, for the subclasses' getInstance.
     */
    protected static Map<String, BaseDao> instances = new HashMap<String, BaseDao>();

    /**
     * Open helpers by database name.
     */
    protected static Map<String, DBHelper> helpers = new HashMap<String, DBHelper>();

    /**
     * Helper of this DAO's database.
     */
    protected DBHelper helper;

    /**
     * Constructor.
     * @param context Context
     * @param dbName DbName
     */
    public BaseDao(Context context, String dbName) {
        synchronized (BaseDao.class) {
            helper = helpers.get(dbName);
            if (helper == null) {
                helper = new DBHelper(context.getApplicationContext(), dbName);
                helpers.put(dbName, helper);
            }
        }
    }

    protected abstract ContentValues toContentValues(T model);

    protected abstract T fromCursor(Cursor cursor);

    protected abstract String getLogTag();

    protected abstract String[] getColumns();

    protected abstract String getTableName();

    /**
     * Query the first matching row
     * @param selection Selection
     * @param selectionArgs Selection Args
     * @return model, or null when no row matches
     */
    protected T queryFirst(String selection, String[] selectionArgs) {
        Cursor cursor = helper.getReadableDatabase().query(getTableName(), getColumns(), selection,
                selectionArgs, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Insert a row
     * @param model Model
     * @return row id, -1 on failure
     */
    protected long insert(T model) {
        return helper.getWritableDatabase().insert(getTableName(), null, toContentValues(model));
    }

    /**
     * Update the rows whose column equals value
     * @param model Model
     * @param column Column
     * @param value Value
     * @return true if a row was updated
     */
    protected boolean update(T model, String column, Long value) {
        return helper.getWritableDatabase().update(getTableName(), toContentValues(model), column + " = ?",
                new String[] {String.valueOf(value)}) > 0;
    }
}
