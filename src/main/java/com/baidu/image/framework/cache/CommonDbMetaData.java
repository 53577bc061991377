/*
 * Defines the commonTable schema through the Column enum and converts between HistoryEntry objects
 * and rows. getCreateSql and getColumns both walk the enum in declaration order, so ROW_ID comes
 * first, which BaseDao relies on when it treats column 0 as the primary key. toContentValues and
 * readEntity map the four fields by column name, and the untyped EntityMapper methods cast to them
 * or delegate to them.
 */
package com.baidu.image.framework.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.entity.EntityMapper;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommonDbMetaData implements EntityMapper {
    @Override
    public ContentValues toContentValues(Object object) {
        // Casts to HistoryEntry, so passing any other type throws ClassCastException.
        return toContentValues((HistoryEntry) object);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return readEntity(cursor);
    }

    @Override
    public String getTableName() {
        return "commonTable";
    }

    @Override
    public String getCreateSql() {
        // Uses the overridable getTableName, so subclasses such as CloudMusicHistoryTable get
        // these same columns under their own table name.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS "
                + getTableName() + " (");
        // 遍历添加字段
        for (Column c : Column.values()) {
            sql.append(c.toSqlDefinition()).append(", ");
        }
        // Replaces the last ", " with ");", giving "CREATE TABLE IF NOT EXISTS commonTable (ROW_ID
        // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, CONTENT TEXT , TIMESTAMP LONG , DELETE_FLAG
        // BOOLEAN );".
        sql.replace(sql.length() - 2, sql.length(), ");");
        return sql.toString();
    }

    @Override
    public String[] getColumns() {
        List<String> columns = new ArrayList<String>();
        for (Column c : Column.values()) {
            columns.add(c.getName());
        }
        // The one-element array only fixes the element type; with four columns toArray returns a
        // new array of length four.
        String[] values = new String[1];
        return columns.toArray(values);
    }

    public ContentValues toContentValues(HistoryEntry entry) {
        ContentValues value = new ContentValues();

        // A rowId of 0 counts as unset and is left out so that SQLite assigns the key; a non-zero
        // id is written, which makes replace overwrite that row.
        if (entry.rowId != 0) {
            value.put(Column.ROW_ID.getName(), entry.rowId);
        }

        value.put(Column.CONTENT.getName(), entry.content);
        value.put(Column.TIMESTAMP.getName(), entry.timestamp);
        value.put(Column.DELETE_FLAG.getName(), entry.deleteFlag);
        return value;
    }

    public HistoryEntry readEntity(Cursor cursor) {
        HistoryEntry data = new HistoryEntry();
        // Each column is found by name, so the cursor must contain all four columns, which the
        // BaseDao queries supply by requesting the full getColumns list.
        data.rowId = cursor.getInt(cursor.getColumnIndex(Column.ROW_ID.getName()));
        data.content = cursor.getString(cursor.getColumnIndex(Column.CONTENT.getName()));
        data.timestamp = cursor.getLong(cursor.getColumnIndex(Column.TIMESTAMP.getName()));
        data.deleteFlag = cursor.getInt(cursor.getColumnIndex(Column.DELETE_FLAG.getName()));
        return data;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.databaseLog("CommonDbMetaData", getTableName() + " upgrade, oldVersion: " +
                oldVersion + " newVersion: " + newVersion);
    }


    /**
     * 表的字段定义
     */
    enum Column {

        ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"),
        CONTENT("CONTENT", ColumnType.TEXT, ""),
        TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
        DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");

        private String columnName = null; // 字段名
        private ColumnType columnType = null; // 字段类型
        private String constraint = null; // 字段约束条件

        private Column(String name, ColumnType type, String constraint) {
            columnName = name;
            columnType = type;
            this.constraint = constraint;
        }

        /**
         * 返回创建时在 SQL 语句中的定义
         */
        private String toSqlDefinition() {
            StringBuilder sqlDef = new StringBuilder();
            sqlDef.append(columnName).append(
                    " ").append(columnType.getName()).append(
                    " ").append(constraint);
            return sqlDef.toString();
        }

        @Override
        public String toString() {
            return columnName;
        }

        public String getName() {
            return columnName;
        }
    }
}
