/*
 * Maps ContactEntry objects to the ContactInfo table and back. The ContactColumn enum is the one
 * list of columns: its order sets the CREATE statement, the column array and the fields that are
 * read and written. The create SQL uses IF NOT EXISTS, which lets AppSqliteHelper run it on every
 * open.
 */
package com.baidu.image.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.cache.ColumnType;
import com.baidu.image.framework.entity.EntityMapper;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoMetaData implements EntityMapper{

    /**
     * Adding a constant here adds it to the create SQL and to getColumns. toContentValues and
     * toContactEntry also need a matching line, or the column stays unset.
     */
    enum ContactColumn {
        ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"),
        UID("UID", ColumnType.TEXT, "UNIQUE"),
        CONTENT("CONTENT", ColumnType.TEXT, ""),
        TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
        DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");

        private String columnName;
        private ColumnType columnType;
        private String columnConstraint;

        ContactColumn(String column, ColumnType type, String constraint) {
            this.columnName = column;
            this.columnType = type;
            this.columnConstraint = constraint;
        }

        /**
         *
         * Description: 转换用于建表的字段.
         */
        private String toColumnDef() {
            // The result is name, type name and constraint joined by single spaces. For CONTENT,
            // whose constraint is empty, the definition ends in a trailing space.
            StringBuilder sb = new StringBuilder();
            sb.append(columnName).append(" ").append(columnType.getName())
                    .append(
                            " ").append(columnConstraint);
            return sb.toString();
        }

        @Override
        public String toString() {
            return columnName;
        }

        public String getName() {
            return columnName;
        }
    }

    @Override
    public ContentValues toContentValues(Object obj) {
        // Any object that is not a ContactEntry throws ClassCastException here.
        return toContentValues((ContactEntry)obj);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return toContactEntry(cursor);
    }

    @Override
    public String getTableName() {
        return "ContactInfo";
    }

    @Override
    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS "+ getTableName() + " (");
        // Every definition is followed by ", ". The replace below swaps the last two characters
        // for ");". This gives "CREATE TABLE IF NOT EXISTS ContactInfo (ROW_ID ..., UID ...,
        // CONTENT ..., TIMESTAMP ..., DELETE_FLAG ...);".
        for(ContactColumn column : ContactColumn.values()){
            sql.append(column.toColumnDef()).append(", ");
        }
        // 去掉末尾的", "
        sql.replace(sql.length() - 2,sql.length(), ");");
        return sql.toString();
    }

    @Override
    public String[] getColumns() {
        List<String> values = new ArrayList<String>();
        for(ContactColumn column : ContactColumn.values()){
            values.add(column.getName());
        }
        // The list holds five names, so toArray allocates a new five-element array instead of
        // filling the one-element one.
        return values.toArray(new String[1]);
    }

    public ContentValues toContentValues(ContactEntry entity){
        ContentValues values = new ContentValues();
        // A rowId of 0 marks a row not yet stored, so ROW_ID is left out and AUTOINCREMENT assigns
        // it. Any other value targets that existing row.
        if(entity.rowId != 0){
            values.put(ContactColumn.ROW_ID.getName(), entity.rowId);
        }
        values.put(ContactColumn.UID.getName(), entity.uid);
        values.put(ContactColumn.CONTENT.getName(), entity.content);
        values.put(ContactColumn.TIMESTAMP.getName(), entity.timestamp);
        values.put(ContactColumn.DELETE_FLAG.getName(), entity.deleteFlag);
        return values;
    }

    public ContactEntry toContactEntry(Cursor cursor){
        ContactEntry entity;

        entity = new ContactEntry();
        // getColumnIndex gives -1 for a column missing from the cursor, so the query must select
        // all five columns.
        entity.rowId = cursor.getInt(cursor.getColumnIndex(ContactColumn.ROW_ID.getName()));
        entity.uid = cursor.getString(cursor.getColumnIndex(ContactColumn.UID.getName()));
        entity.content = cursor.getString(cursor.getColumnIndex(ContactColumn.CONTENT.getName()));
        entity.timestamp = cursor.getLong(cursor.getColumnIndex(ContactColumn.TIMESTAMP.getName()));
        entity.deleteFlag = cursor.getInt(cursor.getColumnIndex(ContactColumn.DELETE_FLAG.getName()));

        return entity;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so an upgrade makes no schema change to ContactInfo.
        Logger.databaseLog("ContactInfoMetaData", getTableName() + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }
}
