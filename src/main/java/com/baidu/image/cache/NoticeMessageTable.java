/*
 * Maps notice rows between the NoticeMessage SQLite table and NoticeEntry objects, builds the
 * table's CREATE statement from the NoticeColumn enum, and migrates old data on upgrade.
 * toContentValues and toNoticeEntry work by column name, so the order of the enum constants does
 * not matter to them. When upgrading from below version 2, onUpgrade adds three columns, then runs
 * loadProtocols, a full DELETE, reinsertProtocols and finally a unique index on NOTICE_ID, in that
 * order. From below version 5 it also deletes rows of group type 4. Database calls on a non-null
 * handle go through SQLiteInstrumentation.
 */
package com.baidu.image.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.image.b.NoticeTypes;
import com.baidu.image.framework.cache.ColumnType;
import com.baidu.image.framework.entity.EntityMapper;
import com.baidu.image.framework.utils.BundleSerializer;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.oldprotocol.version1.V1NoticeProtocol;
import com.baidu.image.protocol.NoticeProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库中的消息的存储类
 */
public class NoticeMessageTable implements EntityMapper {

	/**
	 * 表字段
	 * 
	 */
	enum NoticeColumn{
		// 自增长整型表行id，主键
		ROW_ID("ROW_ID", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT NOT NULL"), 
		
		//新添加字段，服务端的Notice消息id
		NOTICE_ID("NOTICE_ID", ColumnType.LONG, "UNIQUE"),
		
		//新添加字段
		GROUP_TYPE("GROUP_TYPE", ColumnType.INTEGER, ""),
		
		//新添加字段
		BEHIVE_TYPE("BEHIVE_TYPE", ColumnType.INTEGER, ""),
		
		//消息内容
		CONTENT("CONTENT", ColumnType.TEXT, ""),
		
		//新添加字段，用于排序
		TIMESTAMP("TIMESTAMP", ColumnType.LONG, ""),
		
		//数据是否无效（是否已被删除，默认情况下为有效，即值为false）
		DELETE_FLAG("DELETE_FLAG", ColumnType.BOOLEAN, "");
		
		/**
		 * The same name is used in the DDL, as every ContentValues key and for every cursor
		 * lookup, so renaming it changes all three at once.
		 */
		private String columnName;
		private ColumnType columnType;
		private String constraint;

		NoticeColumn(String colName, ColumnType colType, String cnstr) {
			columnName = colName;
			columnType = colType;
			constraint = cnstr;
		}

		/**
		 * Joins name, type name and constraint with spaces. An empty constraint leaves a trailing
		 * space, as in "GROUP_TYPE <type> ", which SQLite accepts.
		 */
		private String toSqlDefinition() {
			StringBuilder builder = new StringBuilder();
			builder.append(columnName).append(" ").append(columnType.getName())
					.append(" ").append(constraint);
			return builder.toString();
		}
		
        /**
         * Returns the bare column name so a constant can be concatenated straight into SQL text.
         */
        public String toString() {
    		return columnName;
    	}
        
        public String getColumnName() {
        	return columnName;
        }
        
	}
	
	/**
	 * Any object other than a NoticeEntry fails here with a ClassCastException.
	 */
	@Override
	public ContentValues toContentValues(Object obj) {
		return toContentValues((NoticeEntry) obj);
	}
	
	@Override
	public Object fromCursor(Cursor cursor) {
    	return toNoticeEntry(cursor);
	}

	@Override
	public String getTableName() {
		return "NoticeMessage";
	}

	@Override
	public String getCreateSql() {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS "
                + getTableName() + " (");

        for (NoticeColumn c : NoticeColumn.values()) {
            builder.append(c.toSqlDefinition()).append(", ");
        }

	    // Swaps the final ", " for ");", so the last column ends as "DELETE_FLAG <type> );" with
	    // no dangling comma.
	    return builder.replace(builder.length() - 2, builder.length(), ");").toString();
	}

	@Override
	public String[] getColumns() {
		List<String> list = new ArrayList<String>();
		for(NoticeColumn c : NoticeColumn.values()) {
			list.add(c.getColumnName());
		}
		// The one-slot seed array is too small for the seven names, so toArray allocates a new
		// array of exactly seven.
		String[] arr = list.toArray(new String[1]);
		return arr;
	}
	
	public ContentValues toContentValues(NoticeEntry item) {
		ContentValues values = new ContentValues();
		
		// A rowId of 0 means the entry is not yet stored; leaving ROW_ID out lets AUTOINCREMENT
		// assign it.
		if (item.rowId != 0) {
			values.put(NoticeColumn.ROW_ID.getColumnName(), item.rowId);
        }
		
		values.put(NoticeColumn.NOTICE_ID.getColumnName(), item.id);
		
		values.put(NoticeColumn.GROUP_TYPE.getColumnName(), item.infoType);
		
		values.put(NoticeColumn.BEHIVE_TYPE.getColumnName(), item.behiveType);
		
		values.put(NoticeColumn.CONTENT.getColumnName(), item.content);
		
		values.put(NoticeColumn.TIMESTAMP.getColumnName(), item.timestamp);
		
		values.put(NoticeColumn.DELETE_FLAG.getColumnName(), item.deleteFlag);
		
		return values;
	}

	public NoticeEntry toNoticeEntry(Cursor cursor) {
		NoticeEntry item = new NoticeEntry();
        // Every column is looked up by name, so the cursor must include all seven columns, though
        // in any order.
        item.rowId = cursor.getInt(cursor
                .getColumnIndex(NoticeColumn.ROW_ID.getColumnName()));
        item.id = cursor.getLong(cursor.getColumnIndex(NoticeColumn.NOTICE_ID.getColumnName()));
        item.infoType = cursor.getInt(cursor.getColumnIndex(NoticeColumn.GROUP_TYPE.getColumnName()));
        item.behiveType = cursor.getInt(cursor.getColumnIndex(NoticeColumn.BEHIVE_TYPE.getColumnName()));
        item.content = cursor.getString(cursor
        		.getColumnIndex(NoticeColumn.CONTENT.getColumnName()));
        item.timestamp = cursor
        		.getLong(cursor.getColumnIndex(NoticeColumn.TIMESTAMP.getColumnName()));
        item.deleteFlag = cursor
        		.getInt(cursor.getColumnIndex(NoticeColumn.DELETE_FLAG.getColumnName()));

        return item;
	}

	/**
	 * @see 数据库的更新操作
	 */
	@Override
	public void onUpgrade(android.database.sqlite.SQLiteDatabase db,
			int oldVersion, int newVersion) {

		Logger.databaseLog(
				"NoticeMessageData",
				new StringBuilder().append(this.getTableName())
						.append(" upgrade, oldVersion: ").append(oldVersion)
						.append(" newVersion: ").append(newVersion).toString());
		
		// The order matters. The columns must exist before rows are read back with toNoticeEntry,
		// rows are copied into memory before the DELETE, and the unique index is built only after
		// reinsertion has given each row a distinct NOTICE_ID.
		if (oldVersion < 2) {
			// 更新表，添加字段
			String sqlAddNoticeId = "ALTER TABLE " + getTableName() + " ADD "
					+ NoticeColumn.NOTICE_ID.getColumnName() + " LONG;";
			
            // A non-null handle is always a SQLiteDatabase, so the statement goes through
            // SQLiteInstrumentation.execSQL. The same pattern repeats for each statement below.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlAddNoticeId);
            } else {
                SQLiteInstrumentation.execSQL(db, sqlAddNoticeId);
            }
			
			// 更新表，添加字段
			String sqlAddInfoType = "ALTER TABLE " + getTableName() + " ADD "
					+ NoticeColumn.GROUP_TYPE.getColumnName() + " INTEGER;";
			
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlAddInfoType);
            } else {
                SQLiteInstrumentation.execSQL(db, sqlAddInfoType);
            }
			
			// 更新表，添加字段
			String sqlAddBehiveType = "ALTER TABLE " + getTableName() + " ADD "
					+ NoticeColumn.BEHIVE_TYPE.getColumnName() + " INTEGER;";
			
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlAddBehiveType);
            } else {
                SQLiteInstrumentation.execSQL(db, sqlAddBehiveType);
            }
			
            // Rows whose stored content cannot be turned into a protocol are left out of this
            // list, so they are gone after the DELETE.
            List<NoticeProtocol> list = loadProtocols(db);

			String sqlDelete = "DELETE FROM " + getTableName();
			if (!(db instanceof SQLiteDatabase)) {
			    db.execSQL(sqlDelete);
			} else {
			    SQLiteInstrumentation.execSQL(db, sqlDelete);
			}
			
			reinsertProtocols(db, list);
			
			// Creates an index named UNIQUE_NoticeMessage_NOTICE_ID. SQLite rejects it if any two
			// rows share a NOTICE_ID.
			String sqlCreateUniqueIndex = "CREATE UNIQUE INDEX IF NOT EXISTS UNIQUE_" + getTableName() + "_"
					+ NoticeColumn.NOTICE_ID.getColumnName() + " ON " + getTableName()
					+ "(" + NoticeColumn.NOTICE_ID.getColumnName() + ");";
			if (!(db instanceof SQLiteDatabase)) {
			    db.execSQL(sqlCreateUniqueIndex);
			} else {
			    SQLiteInstrumentation.execSQL(db, sqlCreateUniqueIndex);
			}
			
		}
		
        // before version 5: delete the rows with group type 4
        if(oldVersion < 5) {
            // When upgrading from version 1, this also runs after the version-2 migration, so any
            // reinserted rows whose GROUP_TYPE came out as 4 are removed as well.
            deleteLegacyRows(db);
        }

		
	}
	
	
    /**
     * Deletes the rows whose group type is 4.
     *
     * @param db
     */
    private void deleteLegacyRows(SQLiteDatabase db) {
        // Failures are logged and swallowed so the rest of the upgrade still runs.
        try {
            String whereClause = NoticeColumn.GROUP_TYPE.getColumnName() + "=?";
            String whereArgs[] = {String.valueOf(4)};
            if (!(db instanceof SQLiteDatabase)) {
                db.delete(getTableName(), whereClause, whereArgs);
            } else {
                SQLiteInstrumentation.delete(db, getTableName(), whereClause, whereArgs);
            }
        } catch (Exception e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        } catch (Error e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        }
    }

	/**
	 * Returns null, not an empty list, when db or the cursor is null or the table has no rows.
	 * reinsertProtocols treats null as nothing to do.
	 */
	private List<NoticeProtocol> loadProtocols(SQLiteDatabase db) {
		List<NoticeProtocol> list = null;
        if (db != null) {
            // Rows come back newest first, and that order later decides which row receives id -1.
            Cursor cursor = queryAll(db);
            List<NoticeEntry> cursorlist = null;
            if (cursor != null) {
            	cursorlist = readRecords(cursor);
                // The cursor is closed as soon as its rows are copied into entries.
                cursor.close();
            }
            if (cursorlist != null && cursorlist.size() > 0) {
                list = recordsToProtocols(cursorlist);
            }
        }
		
		return list;
	}

	/**
	 * Returns null when the query throws; loadProtocols checks for that.
	 */
	private Cursor queryAll(SQLiteDatabase db) {
		Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
            	 cursor = db.query(getTableName(), getColumns(), null, null, null, null,
                         "timestamp desc", null);
            } else {
            	 cursor = SQLiteInstrumentation.query(db, getTableName(), getColumns(), null, null, null, null,
                         "timestamp desc", null);
            }
        } catch (Exception e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        } catch (Error e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        }
		
		return cursor;
	}

	/**
	 * Reads from the cursor's current position to its end, which on a freshly queried cursor means
	 * every row.
	 */
	private List<NoticeEntry> readRecords(Cursor cursor) {
		List<NoticeEntry> list = new ArrayList<NoticeEntry>();
        if (cursor == null) {
            return null;
        }
        
        while (cursor.moveToNext()) {
        	NoticeEntry item = toNoticeEntry(cursor);
            list.add(item);
        }
		
		return list;
	}

	/**
	 * Each stored content is unpacked as a V1NoticeProtocol and copied field by field into a
	 * NoticeProtocol. A RuntimeException on one row, including one from a missing user info, drops
	 * only that row.
	 */
	private List<NoticeProtocol> recordsToProtocols(List<NoticeEntry> list) {
		List<NoticeProtocol> protocols = new ArrayList<NoticeProtocol>();;
        if (list != null) {
            for (NoticeEntry item : list) {
                try {
                    V1NoticeProtocol old = BundleSerializer.deserialize(item.content, V1NoticeProtocol.CREATOR);

                    //convert the old notice to the current NoticeProtocol
                    NoticeProtocol noticeProtocol = new NoticeProtocol();
                    noticeProtocol.setBehiveType(old.getBehiveType());
                    noticeProtocol.setDestOtype(old.getDestOtype());

                    UserInfoProtocol userInfo = new UserInfoProtocol();
                    userInfo.setUid(old.getUserInfo().getUid());
                    userInfo.setUserName(old.getUserInfo().getUserName());
                    userInfo.setPortrait(old.getUserInfo().getPortrait());
                    noticeProtocol.setUserInfo(userInfo);

                    noticeProtocol.setSrcContent(old.getSrcContent());
                    noticeProtocol.setDestContent(old.getDestContent());
                    noticeProtocol.setBehiveTime(old.getBehiveTime());
                    noticeProtocol.setId(old.getId());
                    // An empty info type tells assignIdsAndInfoTypes to derive it from the behive
                    // type.
                    noticeProtocol.setInfoType("");
                    protocols.add(noticeProtocol);

                } catch (RuntimeException e) {
                    Logger.errorWithStack("change2NoticeDBModelList", e);
                }
            }
        }
		return protocols;
	}

	private void reinsertProtocols(SQLiteDatabase db, List<NoticeProtocol> list) {
		if (list != null && list.size() > 0) {
            // Ids and info types have to be set first, because protocolsToRecords parses them into
            // NOTICE_ID and GROUP_TYPE.
            assignIdsAndInfoTypes(list);
            List<NoticeEntry> cursorlist = protocolsToRecords(list);

            insertRecords(cursorlist, db);
        }

	}
	
    /**
     * Assigns ids "-1", "-2" and onward in list order, replacing the ids copied from the stored
     * data, so the later unique index holds. With three rows loaded newest first, the newest gets
     * -1 and the oldest gets -3. An empty info type is filled with NoticeTypes.toNoticeCode of the
     * parsed behive type, or "0" when that does not parse.
     */
    private void assignIdsAndInfoTypes(List<NoticeProtocol> list) {
        if (list != null && list.size() > 0) {
        	int i = -1;
            for (NoticeProtocol item : list) {
            	if (TextUtils.isEmpty(item.getInfoType())) {
            		int behiveType = 0;
            		try {
            			behiveType = NoticeTypes.toNoticeCode(Integer.valueOf(item.getBehiveType()));
            		} catch (NumberFormatException e) {
            			Logger.errorWithStack("NoticeMessageData", e);
            	    }
            		item.setInfoType(String.valueOf(behiveType));
            	}
                item.setId(String.valueOf(i));
                i--;
            }
        }
    }

    private void insertRecords(List<NoticeEntry> item, SQLiteDatabase db) {
        // The first failing insert ends the loop, so later entries are not written; the error is
        // only logged.
        try {
            for (NoticeEntry entry : item) {
                ContentValues values = toContentValues(entry);
                // getColumns()[0] is ROW_ID. Removing it makes SQLite assign a fresh row id on
                // each insert.
                values.remove(getColumns()[0]);
                if (!(db instanceof SQLiteDatabase)) {
                    db.insert(getTableName(), null, values);
                } else {
                    SQLiteInstrumentation.insert(db, getTableName(), null, values);
                }
            }
        } catch (Exception e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        } catch (Error e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        }
    }
	
	
	
    /**
     * Skips null protocols. Each record's content is the protocol serialized as JSON, so during an
     * upgrade the stored content changes from the bundle form to JSON.
     */
    public List<NoticeEntry> protocolsToRecords(List<NoticeProtocol> list) {
        List<NoticeEntry> result = new ArrayList<NoticeEntry>();
        for (int i = 0; i < list.size(); i++) {

            NoticeProtocol protocol = list.get(i);
            if (protocol == null) {
                continue;

            }
            String responseContent = GsonUtil.toJson(protocol);
            NoticeEntry item = new NoticeEntry();
            // The current time is only a fallback; it is overwritten when the behive time parses
            // as a long.
            item.timestamp = System.currentTimeMillis();

            // Fields are parsed in sequence. The first failure leaves the later ones at their
            // defaults, for example a bad behive type leaves infoType at 0. The id is parsed on its own.
            try {
            	item.timestamp = Long.parseLong(protocol.getBehiveTime());
            	item.behiveType = Integer.parseInt(protocol.getBehiveType());
            	if (TextUtils.isEmpty(protocol.getInfoType())) {
            		item.infoType = NoticeTypes.toNoticeCode(item.behiveType);
            	} else {
            		item.infoType = Integer.parseInt(protocol.getInfoType());
            	}
            } catch (Exception e) {
            	Logger.errorWithStack("insertNoticeProtocol", e);
            }
            try {
            	// If the id does not parse, it stays at its default of 0.
            	item.id = Long.valueOf(protocol.getId());
            } catch (Exception e) {
            	Logger.errorWithStack("insertNoticeProtocol", e);
            }
            item.content = responseContent;
            result.add(item);
        }
        return result;
    }
	

}
