/*
 * Describes the NoticeMessage SQLite table and converts between NoticeRecord rows and
 * ContentValues or Cursor data. The NoticeColumn enum drives the column names, their order and the
 * create SQL. The generic DbTable entry points toContentValues(Object) and fromCursor delegate to
 * the typed converters. On upgrade from a version below 2 it adds the NOTICE_ID, GROUP_TYPE and
 * BEHIVE_TYPE columns, reads every stored row, turns each old Bundle-serialized V1NoticeProtocol
 * into a NoticeProtocol, empties the table, writes the notices back as JSON rows and then creates
 * a unique index on NOTICE_ID. These steps must run in that order, since the rows are read before
 * the delete and their ids are made distinct before the index is built.
 */
package com.baidu.image.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.image.config.NoticeHelper;
import com.baidu.image.framework.db.ColumnType;
import com.baidu.image.framework.interfaces.DbTable;
import com.baidu.image.framework.utils.BundleSerializer;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.oldprotocol.version1.V1NoticeProtocol;
import com.baidu.image.protocol.NoticeProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知数据表描述
 */
public class NoticeMessageMetaData implements DbTable {

    @Override
    public ContentValues toContentValues(Object obj) {
        return toContentValues((NoticeRecord) obj);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return parseMessage(cursor);
    }

    /**
     * 获取对应表名
     * @return 表名
     */
    @Override
    public String getTableName() {
        return "NoticeMessage";
    }

    /**
     * 获取数据库表创建语句
     * @return SQL语句
     */
    @Override
    public String getCreateSql() {
        // Builds one definition per enum constant, each followed by ", "; the final replace swaps
        // the last ", " for ");" so the statement reads "CREATE TABLE IF NOT EXISTS NoticeMessage
        // (ROW_ID ..., ..., DELETE_FLAG ...);".
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS "
            + getTableName() + " (");

        for (NoticeColumn c : NoticeColumn.values()) {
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
        // Names come out in enum declaration order, so index 0 is ROW_ID, which insertAll relies
        // on when it strips the row id.
        List<String> list = new ArrayList<String>();
        for (NoticeColumn c : NoticeColumn.values()) {
            list.add(c.getColumnName());
        }

        // With more than one name in the list, toArray allocates a new array of the list's size
        // rather than using the one-slot argument.
        return list.toArray(new String[1]);
    }

    /**
     * 将NoticeRecord对象转换为ContentValue对象
     * @param message 需要转换的NoticeRecord对象
     * @return 转换完成的ContentValue对象
     */
    public ContentValues toContentValues(NoticeRecord message) {
        ContentValues values = new ContentValues();
        // A zero rowId is treated as unset and left out so SQLite's AUTOINCREMENT assigns the key;
        // a nonzero one is written as is.
        if (message.rowId != 0) {
            values.put(NoticeColumn.ROW_ID.getColumnName(), message.rowId);
        }
        values.put(NoticeColumn.NOTICE_ID.getColumnName(), message.noticeId);
        values.put(NoticeColumn.GROUP_TYPE.getColumnName(), message.infoType);
        values.put(NoticeColumn.BEHIVE_TYPE.getColumnName(), message.behiveType);
        values.put(NoticeColumn.CONTENT.getColumnName(), message.content);
        values.put(NoticeColumn.TIMESTAMP.getColumnName(), message.timestamp);
        values.put(NoticeColumn.DELETE_FLAG.getColumnName(), message.deleteFlag);

        return values;
    }

    /**
     * 将Cursor对象解析为NoticeRecord对象
     * @param cursor 包含信息的Cursor对象
     * @return 解析完成的NoticeRecord对象
     */
    public NoticeRecord parseMessage(Cursor cursor) {
        // Each column is looked up by name, so the cursor must be positioned on a row and its
        // projection must include every NoticeColumn.
        NoticeRecord record = new NoticeRecord();
        record.rowId = cursor.getInt(cursor.getColumnIndex(NoticeColumn.ROW_ID.getColumnName()));
        record.noticeId = cursor.getLong(cursor.getColumnIndex(NoticeColumn.NOTICE_ID
            .getColumnName()));
        record.infoType = cursor.getInt(cursor.getColumnIndex(NoticeColumn.GROUP_TYPE
            .getColumnName()));
        record.behiveType = cursor.getInt(cursor.getColumnIndex(NoticeColumn.BEHIVE_TYPE
            .getColumnName()));
        record.content =
            cursor.getString(cursor.getColumnIndex(NoticeColumn.CONTENT.getColumnName()));
        record.timestamp =
            cursor.getLong(cursor.getColumnIndex(NoticeColumn.TIMESTAMP.getColumnName()));
        record.deleteFlag =
            cursor.getInt(cursor.getColumnIndex(NoticeColumn.DELETE_FLAG.getColumnName()));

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
        // Only the step for databases older than version 2 changes anything; otherwise the method
        // just logs.
        Logger.databaseLog("NoticeMessageData", getTableName()
            + " upgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);

        // Example: opening a version-1 database at version 3 runs this whole block once, while a
        // version-2 database skips it.
        if (oldVersion < 2) {
            String sql = "ALTER TABLE " + getTableName()
                + " ADD " + NoticeColumn.NOTICE_ID.getColumnName() + " LONG;";
            // Each statement goes through SQLiteInstrumentation.execSQL when db is an
            // SQLiteDatabase; the same pattern repeats for every statement below.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(db, sql);
            }

            sql = "ALTER TABLE " + getTableName()
                + " ADD " + NoticeColumn.GROUP_TYPE.getColumnName() + " INTEGER;";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(db, sql);
            }

            sql = "ALTER TABLE " + getTableName()
                + " ADD " + NoticeColumn.BEHIVE_TYPE.getColumnName() + " INTEGER;";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(db, sql);
            }

            // The old rows must be read before the DELETE below, since this list is the only copy
            // of the notices written back; it is null when the table is empty or the query failed.
            List<NoticeProtocol> list = queryLegacyNotices(db);

            // Clears all old-format rows so that only the rewritten JSON rows remain.
            sql = "DELETE FROM " + getTableName();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(db, sql);
            }

            // Does nothing when the list is null or empty.
            rewriteNotices(db, list);

            // Created last, after every rewritten row has a distinct negative NOTICE_ID, so the
            // existing rows cannot break the index; the ALTER TABLE above added the column without
            // the UNIQUE constraint that getCreateSql gives new tables.
            sql = "CREATE UNIQUE INDEX IF NOT EXISTS UNIQUE_" + getTableName()
                + "_" + NoticeColumn.NOTICE_ID.getColumnName()
                + " ON " + getTableName() + "(" + NoticeColumn.NOTICE_ID.getColumnName() + ");";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(db, sql);
            }
        }
    }

    /**
     * Returns null when db is null, the query failed or the table has no rows; otherwise the
     * converted protocols, which may be empty if every row failed to deserialize.
     */
    private List<NoticeProtocol> queryLegacyNotices(SQLiteDatabase db) {
        List<NoticeProtocol> protocols = null;
        if (db != null) {
            Cursor cursor = queryAll(db);

            List<NoticeRecord> records = null;
            if (cursor != null) {
                records = readAll(cursor);

                // Closed here once all rows have been copied into records.
                cursor.close();
            }

            if (records != null && records.size() > 0) {
                protocols = toProtocols(records);
            }
        }
        return protocols;
    }

    /**
     * assignIds must run before toMessages, because toMessages parses the info type and id that
     * assignIds fills in.
     */
    private void rewriteNotices(SQLiteDatabase db, List<NoticeProtocol> protocols) {
        if (protocols != null && protocols.size() > 0) {
            assignIds(protocols);
            List<NoticeRecord> records = toMessages(protocols);
            insertAll(records, db);
        }
    }

    /**
     * Rows come back newest first by "timestamp desc"; any Exception or Error is logged and null
     * is returned, which the caller treats as no rows.
     */
    private Cursor queryAll(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String tableName = getTableName();
            String[] projection = getColumnNames();
            String selection = null;
            String[] selectionArgs = null;
            String orderBy = "timestamp desc";

            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(tableName, projection, selection,
                    selectionArgs, null, null, orderBy, null);
            } else {
                cursor = SQLiteInstrumentation.query(db, tableName, projection, selection,
                    selectionArgs, null, null, orderBy, null);
            }
        } catch (Exception e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        } catch (Error e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        }

        return cursor;
    }

    /**
     * Walks the cursor from its current position to the end; the caller closes it.
     */
    private List<NoticeRecord> readAll(Cursor cursor) {
        List<NoticeRecord> records = null;
        if (cursor == null) {
            return null;
        }

        records = new ArrayList<NoticeRecord>();

        while (cursor.moveToNext()) {
            NoticeRecord record = parseMessage(cursor);
            records.add(record);
        }

        return records;
    }

    /**
     * Each record's content is deserialized from the old Bundle form into V1NoticeProtocol, and
     * its fields are copied into a new NoticeProtocol with a fresh UserInfoProtocol; a
     * RuntimeException in one record is logged and only that record is dropped.
     */
    private List<NoticeProtocol> toProtocols(List<NoticeRecord> records) {
        List<NoticeProtocol> list = new ArrayList<NoticeProtocol>();
        if (records != null) {
            for (NoticeRecord record : records) {
                try {
                    V1NoticeProtocol v1Record = BundleSerializer.deserialize(record.content,
                        V1NoticeProtocol.CREATOR);

                    NoticeProtocol protocol = new NoticeProtocol();
                    protocol.setBehiveType(v1Record.getBehiveType());
                    protocol.setDestOtype(v1Record.getDestOtype());
                    UserInfoProtocol user = new UserInfoProtocol();
                    user.setUid(v1Record.getUserInfo().getUid());
                    user.setUserName(v1Record.getUserInfo().getUserName());
                    user.setPortrait(v1Record.getUserInfo().getPortrait());
                    protocol.setUserInfo(user);
                    protocol.setSrcContent(v1Record.getSrcContent());
                    protocol.setDestContent(v1Record.getDestContent());
                    protocol.setBehiveTime(v1Record.getBehiveTime());
                    protocol.setId(v1Record.getId());
                    // An empty info type makes assignIds derive it from the behive type.
                    protocol.setInfoType("");

                    list.add(protocol);
                } catch (RuntimeException e) {
                    Logger.errorWithStack("change2NoticeDBModelList", e);
                }
            }
        }

        return list;
    }

    /**
     * Numbers the notices -1, -2, -3 and so on in list order, replacing any id they had; since
     * queryAll returns newest first, the newest notice gets -1. Example: three notices become ids
     * "-1", "-2" and "-3".
     */
    private void assignIds(List<NoticeProtocol> noticeProtocolList) {
        if (noticeProtocolList == null || noticeProtocolList.size() <= 0) {
            return;
        }

        int nextId = -1;
        for (NoticeProtocol protocol: noticeProtocolList) {
            // Only empty info types are filled, using NoticeHelper.toNoticeType on the behive
            // type.
            if (TextUtils.isEmpty(protocol.getInfoType())) {
                protocol.setInfoType(String.valueOf(NoticeHelper.toNoticeType(Integer.valueOf(protocol.getBehiveType()))));
            }

            protocol.setId(String.valueOf(nextId));
            nextId--;
        }
    }

    /**
     * 将NoticeProtocol对象的列表解析成NoticeRecord对象的列表
     *
     * @param noticeProtocolList NoticeProtocol对象列表
     * @return 解析完成的NoticeRecord对象的列表
     */
    public List<NoticeRecord> toMessages(List<NoticeProtocol> noticeProtocolList) {
        // Converts each non-null protocol to a NoticeRecord whose content is the protocol's full
        // JSON, with timestamp, types and id parsed from its string fields; null entries are
        // skipped.
        List<NoticeRecord> messageList = new ArrayList<NoticeRecord>();
        for (int i = 0; i < noticeProtocolList.size(); i++) {
            NoticeProtocol protocol = noticeProtocolList.get(i);
            if (protocol != null) {
                String str = GsonUtil.toJson(protocol);
                NoticeRecord message = new NoticeRecord();
                // The current time is the fallback kept when behiveTime is not a valid long.
                message.timestamp = System.currentTimeMillis();

                try {
                    message.timestamp = Long.parseLong(protocol.getBehiveTime());
                } catch (Exception ex) {
                    Logger.errorWithStack("insertNoticeProtocol", ex);
                }

                // These parses share one try, so if behiveType fails, infoType and noticeId keep
                // their default 0; if only the id fails, both types are already set.
                try {
                    message.behiveType = Integer.parseInt(protocol.getBehiveType());
                    if (TextUtils.isEmpty(protocol.getInfoType())) {
                        // An empty info type is derived from the behive type, as in assignIds.
                        message.infoType = NoticeHelper.toNoticeType(message.behiveType);
                    } else {
                        message.infoType = Integer.parseInt(protocol.getInfoType());
                    }
                    message.noticeId = Long.valueOf(protocol.getId());
                } catch (Exception ex) {
                    Logger.errorWithStack("insertNoticeProtocol", ex);
                }

                message.content = str;
                messageList.add(message);
            }
        }

        return messageList;
    }

    /**
     * All inserts share one try, so the first failure is logged and the remaining records are not
     * inserted, while earlier inserts stay.
     */
    private void insertAll(List<NoticeRecord> list, SQLiteDatabase db) {
        try {
            for (NoticeRecord record : list) {
                ContentValues values = toContentValues(record);
                // Removes ROW_ID (index 0 of getColumnNames) so SQLite assigns a new key to each
                // row.
                values.remove(getColumnNames()[0]);

                String tableName = getTableName();
                String nullColumnHack = null;
                if (!(db instanceof SQLiteDatabase)) {
                    db.insert(tableName, nullColumnHack, values);
                } else {
                    SQLiteInstrumentation.insert(db, tableName, nullColumnHack, values);
                }
            }
        } catch (Exception e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        } catch (Error e) {
            Logger.errorToFile("NoticeMessageData", e.getMessage());
        }
    }

    /**
     * 数据表的列定义枚举类型
     */
    enum NoticeColumn {
        /**
         * Declaration order sets the column order in the create SQL and in getColumnNames; ROW_ID
         * must stay first because insertAll removes the first name.
         */
        ROW_ID("ROW_ID", ColumnType.INTEGER,
            "PRIMARY KEY AUTOINCREMENT NOT NULL"),
        /**
         * NOTICE_ID is UNIQUE in fresh tables; upgraded tables get the same rule through the index
         * built in onUpgrade.
         */
        NOTICE_ID("NOTICE_ID", ColumnType.LONG, "UNIQUE"),
        GROUP_TYPE("GROUP_TYPE", ColumnType.INTEGER, ""),
        BEHIVE_TYPE("BEHIVE_TYPE", ColumnType.INTEGER, ""),
        CONTENT("CONTENT", ColumnType.TEXT, ""),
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
        NoticeColumn(String columnName, ColumnType columnType, String constraints) {
            this.columnName = columnName;
            this.columnType = columnType;
            this.constraints = constraints;
        }

        /**
         * 获取列定义的SQL语句
         * @return SQL语句
         */
        private String getColumnDefinition() {
            // Produces "name sqltype constraints"; with empty constraints the text ends in a
            // space, which SQL ignores.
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
