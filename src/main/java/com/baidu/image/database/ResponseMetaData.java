/*
 * Describes the responseTable SQLite table and converts between ResponseRecord objects and
 * ContentValues or Cursor data. The ResponseColumn enum supplies the column names, their order and
 * the create SQL. The generic DbTable methods delegate to the typed converters, and upgrading only
 * logs the version change.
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
 * Response数据表描述
 */
public class ResponseMetaData implements DbTable {

    @Override
    public ContentValues toContentValues(Object obj) {
        // The cast throws ClassCastException if obj is not a ResponseRecord.
        return toContentValues((ResponseRecord) obj);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return parseRecord(cursor);
    }

    /**
     * 获取对应表名
     * @return 表名
     */
    @Override
    public String getTableName() {
        return "responseTable";
    }

    /**
     * 获取数据库表创建语句
     * @return SQL语句
     */
    @Override
    public String getCreateSql() {
        // Appends each column definition plus ", " and then replaces the final ", " with ");" to
        // close the statement.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS "
            + getTableName() + " (");

        for (ResponseColumn c : ResponseColumn.values()) {
            sb.append(c.getColumnDefinition()).append(", ");
        }
        return sb.replace(sb.length() - 2, sb.length(), ");").toString();
    }

    /**
     * 返回所有列的列名
     * @return 列名数组
     */
    @Override
    public String[] getColumnNames() {
        // Names follow enum declaration order, so ROW_ID comes first.
        List<String> list = new ArrayList<String>();
        for (ResponseColumn c : ResponseColumn.values()) {
            list.add(c.getColumnName());
        }

        return list.toArray(new String[1]);
    }

    /**
     * 将ResponseRecord对象转换为ContentValue对象
     * @param record 需要转换的ResponseRecord对象
     * @return 转换完成的ContentValue对象
     */
    public ContentValues toContentValues(ResponseRecord record) {
        ContentValues values = new ContentValues();
        // A zero rowId counts as unset and is left out so AUTOINCREMENT assigns the key; a nonzero
        // id is written as is.
        if (record.rowId != 0) {
            values.put(ResponseColumn.ROW_ID.getColumnName(), record.rowId);
        }
        values.put(ResponseColumn.TYPE.getColumnName(), record.type);
        values.put(ResponseColumn.REQUEST.getColumnName(), record.request);
        values.put(ResponseColumn.RESPONSE.getColumnName(), record.response);
        values.put(ResponseColumn.TIMESTAMP.getColumnName(), record.timestamp);
        values.put(ResponseColumn.DELETE_FLAG.getColumnName(), record.deleteFlag);

        return values;
    }

    /**
     * 将Cursor对象解析为ResponseRecord对象
     * @param cursor 包含信息的Cursor对象
     * @return 解析完成的ResponseRecord对象
     */
    public ResponseRecord parseRecord(Cursor cursor) {
        ResponseRecord record = new ResponseRecord();
        // Columns are found by name, so the cursor must sit on a row whose projection includes
        // every ResponseColumn.
        record.rowId = cursor.getInt(cursor.getColumnIndex(ResponseColumn.ROW_ID.getColumnName()));
        record.type = cursor.getString(cursor.getColumnIndex(ResponseColumn.TYPE.getColumnName()));
        record.request =
            cursor.getString(cursor.getColumnIndex(ResponseColumn.REQUEST.getColumnName()));
        record.response =
            cursor.getString(cursor.getColumnIndex(ResponseColumn.RESPONSE.getColumnName()));
        record.timestamp =
            cursor.getLong(cursor.getColumnIndex(ResponseColumn.TIMESTAMP.getColumnName()));
        record.deleteFlag =
            cursor.getInt(cursor.getColumnIndex(ResponseColumn.DELETE_FLAG.getColumnName()));

        return record;
    }

    /**
     * 数据库版本升级时需要进行的操作
     * @param db 升级的数据库
     * @param oldVersion 原有版本号
     * @param newVersion 升级到版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema change is made here for any pair of versions.
        Logger.databaseLog("ResponseMetaData", getTableName()
            + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }

    /**
     * 数据表的列定义枚举类型
     */
    enum ResponseColumn {
        /**
         * Declaration order sets the column order in the create SQL and in getColumnNames.
         */
        ROW_ID("ROW_ID", ColumnType.INTEGER,
            "PRIMARY KEY AUTOINCREMENT NOT NULL"),
        TYPE("TYPE", ColumnType.TEXT, ""),
        REQUEST("REQUEST", ColumnType.TEXT, ""),
        RESPONSE("RESPONSE", ColumnType.TEXT, ""),
        TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
        DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");

        private String columnName;
        private ColumnType columnType;
        private String constraints;

        /**
         * 数据表列定义枚举类型的构造函数
         * @param columnName 列名
         * @param columnType 列的数据类型
         * @param constraints 列的约束条件
         */
        ResponseColumn(String columnName, ColumnType columnType, String constraints) {
            this.columnName = columnName;
            this.columnType = columnType;
            this.constraints = constraints;
        }

        /**
         * 获取列定义的SQL语句
         * @return SQL语句
         */
        private String getColumnDefinition() {
            // Produces "name sqltype constraints"; an empty constraint leaves a trailing space,
            // which SQL ignores.
            StringBuilder sb = new StringBuilder();

            sb.append(columnName)
                .append(" ")
                .append(columnType.getSqlType())
                .append(" ")
                .append(constraints);

            return sb.toString();
        }

        @Override
        public String toString() {
            // Returns the bare column name, so a constant can be concatenated straight into SQL
            // text.
            return columnName;
        }

        /**
         * 获取列名
         * @return 列名的String对象
         */
        public String getColumnName() {
            return columnName;
        }
    }
}
