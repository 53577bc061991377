/*
 * Contract for each entry in DatabaseManager.tables: convert objects to ContentValues and cursor
 * rows back, and supply the table name, CREATE SQL, column names and an upgrade hook.
 */
package com.baidu.image.framework.interfaces;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库表的接口
 */
public interface DbTable<T> {

    public ContentValues toContentValues(T t);

    public T fromCursor(Cursor cursor);

    public String getTableName();

    public String getCreateSql();

    public String[] getColumnNames();

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
