/*
 * Maps ResponseRecord objects to and from responseTable rows and builds the CREATE statement from
 * the ResponseColumn enum. toContentValues and toResponseRecord work by column name, so adding a
 * column means changing the enum and both methods together. onUpgrade only logs, so upgrades keep
 * the existing schema and rows.
 */
package com.baidu.image.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.image.framework.cache.ColumnType;
import com.baidu.image.framework.entity.EntityMapper;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的请求后返回值
 */
public class ResponseTable implements EntityMapper {

	/**
	 * 表字段
	 * 
	 */
	enum ResponseColumn{

    	//自增长整型表行id，主键
		ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"), 
    	
		//协议类型String
		TYPE("TYPE", ColumnType.TEXT, ""),
		
		//本次传过去的参数
		REQUEST("REQUEST", ColumnType.TEXT, ""),
		
		//服务器的内容
		RESPONSE("RESPONSE", ColumnType.TEXT, ""),
		
		//插入数据库的时间，用于控制存储条数
		TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
		
		//数据是否无效（是否已被删除，默认情况下为有效，即值为false）
		DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");
		
		private String columnName;
		private ColumnType columnType;
		private String constraint;

		ResponseColumn(String colName, ColumnType colType, String cnstr) {
			columnName = colName;
			columnType = colType;
			constraint = cnstr;
		}

		/**
		 * Joins name, type name and constraint with spaces; an empty constraint leaves a harmless
		 * trailing space.
		 */
		private String toSqlDefinition() {
			StringBuilder builder = new StringBuilder();
			builder.append(columnName).append(" ").append(columnType.getName())
					.append(" ").append(constraint);
			return builder.toString();
		}
		
        public String toString() {
    		return columnName;
    	}
        
        public String getColumnName() {
        	return columnName;
        }
        
	}
	
	/**
	 * Any object other than a ResponseRecord fails here with a ClassCastException.
	 */
	@Override
	public ContentValues toContentValues(Object obj) {
		return toContentValues((ResponseRecord) obj);
	}
	
	@Override
	public Object fromCursor(Cursor cursor) {
    	return toResponseRecord(cursor);
	}

	@Override
	public String getTableName() {
		return "responseTable";
	}

	@Override
	public String getCreateSql() {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS "
                + getTableName() + " (");

        for (ResponseColumn c : ResponseColumn.values()) {
            builder.append(c.toSqlDefinition()).append(", ");
        }

	    // Replaces the last ", " with ");" so the column list closes without a trailing comma.
	    return builder.replace(builder.length() - 2, builder.length(), ");").toString();
	}

	@Override
	public String[] getColumns() {
		List<String> list = new ArrayList<String>();
		for(ResponseColumn c : ResponseColumn.values()) {
			list.add(c.getColumnName());
		}
		// With six names the one-slot seed array is too small, so toArray returns a new array of
		// six.
		String[] arr = list.toArray(new String[1]);
		return arr;
	}
	
	public ContentValues toContentValues(ResponseRecord item) {
		ContentValues values = new ContentValues();
		
		// Omitting ROW_ID when it is 0 lets AUTOINCREMENT pick the id on insert.
		if (item.rowId != 0) {
			values.put(ResponseColumn.ROW_ID.getColumnName(), item.rowId);
        }
		
		values.put(ResponseColumn.TYPE.getColumnName(), item.type);
		
		values.put(ResponseColumn.REQUEST.getColumnName(), item.request);
		
		values.put(ResponseColumn.RESPONSE.getColumnName(), item.response);
		
		values.put(ResponseColumn.TIMESTAMP.getColumnName(), item.timestamp);
		
		values.put(ResponseColumn.DELETE_FLAG.getColumnName(), item.deleteFlag);
		
		return values;
	}

	public ResponseRecord toResponseRecord(Cursor cursor) {
		ResponseRecord item = new ResponseRecord();
        // Columns are looked up by name, so the cursor must contain all six columns, though in any
        // order.
        item.rowId = cursor.getInt(cursor
                .getColumnIndex(ResponseColumn.ROW_ID.getColumnName()));
        
        item.type = cursor.getString(cursor.getColumnIndex(ResponseColumn.TYPE.getColumnName()));
        
        item.request = cursor.getString(cursor
        		.getColumnIndex(ResponseColumn.REQUEST.getColumnName()));
        
        item.response = cursor.getString(cursor.getColumnIndex(ResponseColumn.RESPONSE.getColumnName()));
        
        item.timestamp = cursor.getLong(cursor.getColumnIndex(ResponseColumn.TIMESTAMP.getColumnName()));
        
        item.deleteFlag = cursor
        		.getInt(cursor.getColumnIndex(ResponseColumn.DELETE_FLAG.getColumnName()));

        return item;
	}

	/**
	 * @see 数据库的更新操作
	 */
	@Override
	public void onUpgrade(android.database.sqlite.SQLiteDatabase db,
			int oldVersion, int newVersion) {

		// Only logs the version change; no ALTER or migration runs for this table.
		Logger.databaseLog(
				"ResponseMetaData",
				new StringBuilder().append(this.getTableName())
						.append(" upgrade, oldVersion: ").append(oldVersion)
						.append(" newVersion: ").append(newVersion).toString());
	}

}
