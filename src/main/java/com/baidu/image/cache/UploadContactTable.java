/*
 * Maps TimedEntry objects to and from uploadContactTable rows and builds the CREATE statement from
 * the ContactColumn enum. toContentValues and toTimedEntry both work by column name, so a new
 * column needs the enum and both methods changed together. onUpgrade only logs, so upgrades keep
 * the existing schema.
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
 * 本地的通讯录的存储类
 * 
 */
public class UploadContactTable implements EntityMapper {

	/**
	 * 表字段
	 * 
	 */
	enum ContactColumn{
		//自增长整型表行id，主键
		ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"), 
		
		//联系人的电话号码
		PHONE("PHONE", ColumnType.LONG, ""),
		
		//记录内容
		CONTENT("CONTENT", ColumnType.TEXT, ""),
		
		//记录时间
		TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
		
		//数据是否无效（是否已被删除，默认情况下为有效，即值为false）
		DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");
		
		private String columnName;
		private ColumnType columnType;
		private String constraint;

		ContactColumn(String colName, ColumnType colType, String cnstr) {
			columnName = colName;
			columnType = colType;
			constraint = cnstr;
		}

		/**
		 * Joins name, type name and constraint with spaces; an empty constraint leaves a trailing
		 * space.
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
	 * Any object other than a TimedEntry fails here with a ClassCastException.
	 */
	@Override
	public ContentValues toContentValues(Object obj) {
		return toContentValues((TimedEntry) obj);
	}
	
	@Override
	public Object fromCursor(Cursor cursor) {
    	return toTimedEntry(cursor);
	}

	@Override
	public String getTableName() {
		return "uploadContactTable";
	}

	@Override
	public String getCreateSql() {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS "
                + getTableName() + " (");

        for (ContactColumn c : ContactColumn.values()) {
            builder.append(c.toSqlDefinition()).append(", ");
        }

	    // Swaps the final ", " for ");" so the statement ends cleanly after the last column.
	    return builder.replace(builder.length() - 2, builder.length(), ");").toString();
	}

	@Override
	public String[] getColumns() {
		List<String> list = new ArrayList<String>();
		for(ContactColumn c : ContactColumn.values()) {
			list.add(c.getColumnName());
		}
		// Five names do not fit the one-slot seed array, so toArray allocates a new array of five.
		String[] arr = list.toArray(new String[1]);
		return arr;
	}
	
	public ContentValues toContentValues(TimedEntry item) {
		ContentValues values = new ContentValues();
		
		// A rowId of 0 leaves ROW_ID out so AUTOINCREMENT assigns it.
		if (item.rowId != 0) {
			values.put(ContactColumn.ROW_ID.getColumnName(), item.rowId);
        }
		
		// The phone is stored as a number, which is what findByPhone compares against.
		values.put(ContactColumn.PHONE.getColumnName(), item.phone);
		
		values.put(ContactColumn.CONTENT.getColumnName(), item.content);
		
		values.put(ContactColumn.TIMESTAMP.getColumnName(), item.timestamp);
		
		values.put(ContactColumn.DELETE_FLAG.getColumnName(), item.deleteFlag);
		
		return values;
	}

	public TimedEntry toTimedEntry(Cursor cursor) {
		TimedEntry item = new TimedEntry();
        // Lookups go by name, so the cursor needs all five columns but not in any set order.
        item.rowId = cursor.getInt(cursor
                .getColumnIndex(ContactColumn.ROW_ID.getColumnName()));
        
        item.phone = cursor.getLong(cursor.getColumnIndex(ContactColumn.PHONE.getColumnName()));
        
        item.content = cursor.getString(cursor
        		.getColumnIndex(ContactColumn.CONTENT.getColumnName()));
        
        item.timestamp = cursor
        		.getLong(cursor.getColumnIndex(ContactColumn.TIMESTAMP.getColumnName()));
        
        item.deleteFlag = cursor
        		.getInt(cursor.getColumnIndex(ContactColumn.DELETE_FLAG.getColumnName()));

        return item;
	}

	/**
	 * @see 数据库的更新操作
	 */
	@Override
	public void onUpgrade(android.database.sqlite.SQLiteDatabase db,
			int oldVersion, int newVersion) {

		// Only logs the version change; no ALTER or data migration runs for this table.
		Logger.databaseLog(
				"UploadContactRecordMedaData",
				new StringBuilder().append(this.getTableName())
						.append(" upgrade, oldVersion: ").append(oldVersion)
						.append(" newVersion: ").append(newVersion).toString());
	}

}
