/*
 * Describes the PhoneCount table through the DbTable interface. Its CREATE statement and its
 * column list are both built from the PhoneColumn constants in declaration order, so the two
 * always agree. toValues and toRecord map a CountRecord to and from one row, with the record's
 * value stored in the PHONE column. toContentValues and fromCursor are the interface's untyped
 * entry points to those two. An upgrade only logs the versions.
 */
package com.baidu.image.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.db.ColumnType;
import com.baidu.image.framework.interfaces.DbTable;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 按手机号计数的数据表描述，PHONE列存放CountRecord的value
 */
public class PhoneMetaData<T> implements DbTable {
    @Override
    public ContentValues toContentValues(Object object) {
        // Any object that is not a CountRecord makes this cast throw ClassCastException.
        return toValues((CountRecord) object);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return toRecord(cursor);
    }

    @Override
    public String getTableName() {
        return "PhoneCount";
    }

    @Override
    public String getCreateSql() {
        StringBuilder strBuilder = new StringBuilder(
                "CREATE TABLE IF NOT EXISTS " + getTableName() + " (");
        for (PhoneColumn column : PhoneColumn.values()) {
            strBuilder.append(column.getDefinition()).append(", ");
        }
        // The comma and space after the last column become a closing parenthesis and semicolon, so
        // the statement ends with DELETE_FLAG, its type, then ");".
        strBuilder.replace(strBuilder.length() - 2, strBuilder.length(), ");");
        return strBuilder.toString();
    }

    @Override
    public String[] getColumnNames() {
        List<String> columns = new ArrayList<>();
        for (PhoneColumn column : PhoneColumn.values()) {
            columns.add(column.getColumnName());
        }
        // The one-slot array only fixes the element type; with five columns, toArray returns a new
        // five-element array.
        return columns.toArray(new String[1]);
    }

    public ContentValues toValues(CountRecord data) {
        ContentValues values = new ContentValues();
        // A rowId of 0 counts as a new row, so the key is left out and the AUTOINCREMENT column
        // assigns it; any other rowId is written as given.
        if (data.rowId != 0) {
            values.put(PhoneColumn.ROW_ID.getColumnName(), data.rowId);
        }
        values.put(PhoneColumn.PHONE.getColumnName(), data.value);
        values.put(PhoneColumn.CONTENT.getColumnName(), data.content);
        values.put(PhoneColumn.TIMESTAMP.getColumnName(), data.timestamp);
        values.put(PhoneColumn.DELETE_FLAG.getColumnName(), data.deleteFlag);
        return values;
    }

    public CountRecord toRecord(Cursor cursor) {
        CountRecord data = new CountRecord();
        // The cursor must carry all five columns under these names; getColumnIndex gives -1 for a
        // column it lacks.
        data.rowId = cursor.getInt(cursor.getColumnIndex(PhoneColumn.ROW_ID.getColumnName()));
        data.value = cursor.getLong(cursor.getColumnIndex(PhoneColumn.PHONE.getColumnName()));
        data.content = cursor.getString(cursor.getColumnIndex(PhoneColumn.CONTENT.getColumnName()));
        data.timestamp = cursor.getLong(cursor.getColumnIndex(PhoneColumn.TIMESTAMP.getColumnName()));
        data.deleteFlag = cursor.getInt(cursor.getColumnIndex(PhoneColumn.DELETE_FLAG.getColumnName()));
        return data;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("PhoneMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion
                + " newVersion: " + newVersion);
    }

    enum PhoneColumn {
        /**
         * Declaration order sets the column order in both the CREATE statement and getColumnNames.
         */
        ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"),
        PHONE("PHONE", ColumnType.LONG, ""),
        CONTENT("CONTENT", ColumnType.TEXT, ""),
        TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
        DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");

        private String columnName;
        private ColumnType columnType;
        private String constraint;

        PhoneColumn(String columnName, ColumnType columnType, String constraint) {
            this.columnName = columnName;
            this.columnType = columnType;
            this.constraint = constraint;
        }

        private String getDefinition() {
            // An empty constraint still leaves a trailing space, which SQL ignores.
            return columnName + " " + columnType.getSqlType() + " " + constraint;
        }

        @Override
        public String toString() {
            return columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
