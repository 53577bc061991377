/*
 * Describes the ContactInfo SQLite table for the DAO layer. The ContactColumn enum lists each
 * column's name, type and constraint, and both the CREATE statement and the column-name array are
 * built by iterating it in declaration order. toValues and toContact map a ContactInfo to and from
 * a row by those names, so adding a column means adding an enum constant and updating both
 * mappers.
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

public class ContactMetaData implements DbTable {
    @Override
    public ContentValues toContentValues(Object object) {
        return toValues((ContactInfo) object);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return toContact(cursor);
    }

    @Override
    public String getTableName() {
        return "ContactInfo";
    }

    @Override
    public String getCreateSql() {
        // Each column definition is followed by ", " and the final pair is replaced with ");",
        // e.g. three columns give "(A ..., B ..., C ...);". Columns with an empty constraint end
        // in a trailing space, which SQLite accepts.
        StringBuilder strBuilder = new StringBuilder(
                "CREATE TABLE IF NOT EXISTS " + getTableName() + " (");
        for (ContactColumn column : ContactColumn.values()) {
            strBuilder.append(column.getDefinition()).append(", ");
        }
        strBuilder.replace(strBuilder.length() - 2, strBuilder.length(), ");");

        return strBuilder.toString();
    }

    @Override
    public String[] getColumnNames() {
        List<String> columns = new ArrayList<>();
        for (ContactColumn column : ContactColumn.values()) {
            columns.add(column.getColumnName());
        }

        // The size-one array only fixes the element type; toArray allocates a five-element array
        // for the five columns.
        return columns.toArray(new String[1]);
    }

    public ContentValues toValues(ContactInfo data) {
            ContentValues values = new ContentValues();
            // A rowId of 0 means the row is not yet inserted, so ROW_ID is left out and SQLite
            // assigns the AUTOINCREMENT key.
            if(data.rowId != 0) {
                values.put(ContactColumn.ROW_ID.getColumnName(), data.rowId);
            }
            values.put(ContactColumn.UID.getColumnName(), data.uid);
            values.put(ContactColumn.CONTENT.getColumnName(), data.content);
            values.put(ContactColumn.TIMESTAMP.getColumnName(), data.timestamp);
            values.put(ContactColumn.DELETE_FLAG.getColumnName(), data.deleteFlag);

            return values;
    }

    public ContactInfo toContact(Cursor cursor) {
        ContactInfo data = new ContactInfo();
        data.rowId = cursor.getInt(cursor.getColumnIndex(
                ContactColumn.ROW_ID.getColumnName()));
        data.uid = cursor.getString(cursor.getColumnIndex(
                ContactColumn.UID.getColumnName()));
        data.content = cursor.getString(cursor.getColumnIndex(
                ContactColumn.CONTENT.getColumnName()));
        data.timestamp = cursor.getLong(cursor.getColumnIndex(
                ContactColumn.TIMESTAMP.getColumnName()));
        data.deleteFlag = cursor.getInt(cursor.getColumnIndex(
                ContactColumn.DELETE_FLAG.getColumnName()));
        return data;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades only log, so existing tables keep their old columns across version changes.
        Logger.databaseLog("ContactInfoMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion +
                " newVersion: " + newVersion);
    }

    enum ContactColumn {
        ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"),
        /**
         * UNIQUE keeps at most one row per uid.
         */
        UID("UID", ColumnType.TEXT, "UNIQUE"),
        CONTENT("CONTENT", ColumnType.TEXT, ""),
        TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
        DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");


        private String columnName;
        private ColumnType columnType;
        private String constraint;

        ContactColumn(String columnName, ColumnType columnType, String constraint) {
            this.columnName = columnName;
            this.columnType = columnType;
            this.constraint = constraint;
        }

        private String getDefinition() {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(columnName).append(" ").append(columnType.getSqlType())
                    .append(" ").append(constraint);
            return strBuilder.toString();
        }

        /**
         * toString returns the bare column name so constants can be concatenated into SQL, as
         * ContactDao does in its where clauses.
         */
        @Override
        public String toString() {
            return columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
