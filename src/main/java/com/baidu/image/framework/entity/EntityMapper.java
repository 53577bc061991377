/*
 * Maps one entity type to its SQLite table. DatabaseHelper runs getCreateSql and onUpgrade for
 * each mapper, and toContentValues and fromCursor convert rows in both directions.
 */
package com.baidu.image.framework.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface EntityMapper<T> {

	// 表名
	public String getTableName();

	// 创建表的SQL
	public String getCreateSql();

	// 所有列
	public String[] getColumns();

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	// Entity转ContentValues
	public ContentValues toContentValues(T entity);

	// Cursor转Entity
	public T fromCursor(Cursor cursor);
}
