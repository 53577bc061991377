/*
 * Describes one SQLite table whose columns come from the nested Column enum, and converts
 * CommonRecord objects to ContentValues and cursor rows back to CommonRecord objects. getCreateSql
 * and getColumnNames both walk Column.values() in declaration order, so a new enum constant
 * reaches the schema and the name array together. Subclasses override getTableName to reuse the
 * same four columns under another table name.
 */
package com.baidu.image.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.interfaces.DbTable;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用表结构定义
 */
public class CommonDbTable implements DbTable {

    @Override
    public ContentValues toContentValues(Object object) {
        // Anything that is not a CommonRecord fails here with a ClassCastException.
        return toRecordValues((CommonRecord) object);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return readRecord(cursor);
    }

    @Override
    public String getTableName() {
        return "commonTable";
    }

    @Override
    public String getCreateSql() {
        StringBuilder sqlBuffer = new StringBuilder();
        sqlBuffer.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        for (Column column : Column.values()) {
            sqlBuffer.append(column.toColumnDef()).append(
                    ", ");
        }
        // Replaces the trailing ", " left by the loop with ");". An empty constraint leaves a
        // space before the comma, for example "... NOT NULL, CONTENT TEXT , TIMESTAMP LONG ,
        // DELETE_FLAG BOOLEAN );".
        sqlBuffer.replace(sqlBuffer.length() - 2, sqlBuffer.length(), ");");
        return sqlBuffer.toString();
    }

    @Override
    public String[] getColumnNames() {
        List<String> columnNameList = new ArrayList<>();
        for (Column c : Column.values()) {
            columnNameList.add(c.getName());
        }
        // The one-slot array only gives the element type; toArray returns a new array sized to the
        // list when the list holds more names.
        return columnNameList.toArray(new String[1]);
    }

    public ContentValues toRecordValues(CommonRecord record) {
        ContentValues value = new ContentValues();
        // A rowId of 0 is treated as not yet stored, so ROW_ID is left out and AUTOINCREMENT
        // assigns the key when the row is inserted.
        if (record.rowId != 0) {
            value.put(Column.ROW_ID.getName(), record.rowId);
        }
        value.put(Column.CONTENT.getName(), record.content);
        value.put(Column.TIMESTAMP.getName(), record.timestamp);
        value.put(Column.DELETE_FLAG.getName(), record.deleteFlag);
        return value;
    }

    public CommonRecord readRecord(Cursor cursor) {
        CommonRecord record = new CommonRecord();
        // Every column is looked up by name, so the cursor's projection must include all four
        // names from getColumnNames.
        record.rowId = cursor.getInt(cursor.getColumnIndex(Column.ROW_ID.getName()));
        record.content = cursor.getString(cursor.getColumnIndex(Column.CONTENT.getName()));
        record.timestamp = cursor.getLong(cursor.getColumnIndex(Column.TIMESTAMP.getName()));
        // Read as an int because callers store kind values such as 1 and 2 in this
        // BOOLEAN-declared column.
        record.deleteFlag = cursor.getInt(cursor.getColumnIndex(Column.DELETE_FLAG.getName()));
        return record;
    }

    /**
     * 表升级回调，此处仅记录日志
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("CommonDbMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }

    /**
     * Declaration order sets the column order in the CREATE statement and in getColumnNames.
     */
    enum Column{
        ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"),
        CONTENT("CONTENT", ColumnType.TEXT, ""),
        TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
        DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");

        private String columnName;
        private ColumnType columnType;
        private String constraint;

        private Column(String columnName, ColumnType columnType, String constraint) {
            this.columnName = columnName;
            this.columnType = columnType;
            this.constraint = constraint;
        }

        private String toColumnDef() {
            StringBuilder sqlBuffer = new StringBuilder();
            sqlBuffer.append(columnName).append(" ")
                    .append(columnType.getSqlType()).append(" ")
                    .append(constraint);
            return sqlBuffer.toString();
        }

        @Override
        public String toString() {
            return this.columnName;
        }

        public String getName() {
            return columnName;
        }
    }
}
