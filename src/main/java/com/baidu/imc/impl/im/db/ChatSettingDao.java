/*
 * Stores per-conversation notification settings in the chat_setting table, with one DAO per user
 * id cached in the shared instances map. toContentValues and fromCursor convert between
 * ChatSettingModel and rows. They store the addressee type and receive mode as enum names, which
 * valueOf turns back into constants. findByTargetId and saveAll both find a row by chat type plus
 * target id. saveAll then either updates that row by _id, or inserts a new row and writes its id
 * back into the model.
 */
package com.baidu.imc.impl.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.NotificationType;

import java.util.List;

/**
 * Database access for chat settings.
 */
public class ChatSettingDao extends BaseDao<ChatSettingModel> {

    /**
     * Constructor.
     * @param context Context
     * @param dbName DbName
     */
    public ChatSettingDao(Context context, String dbName) {
        super(context, dbName);
    }

    /**
     * Get Instance
     * @param context Context
     * @param userId User Id
     * @return ChatSettingDao
     */
    public static ChatSettingDao getInstance(Context context, String userId) {
        // Returns null instead of a DAO when context or userId is missing or userId is empty, so
        // callers must check for null.
        if (context == null || userId == null || userId.length() <= 0) {
            return null;
        }

        // The cache key joins the user id with a fixed suffix, so each user gets one DAO, and the
        // user id itself is passed on as dbName.
        String key = userId + "_ChatSettingDBUtil";
        ChatSettingDao instance;
        // Lookup and insert happen under one class lock, so two threads asking for the same user
        // cannot each create and store a DAO.
        synchronized (ChatSettingDao.class) {
            instance = (ChatSettingDao) instances.get(key);
            if (instance == null) {
                instance = new ChatSettingDao(context, userId);
                instances.put(key, instance);
            }
        }
        return instance;
    }

    /**
     * Get ContentValues
     * @param model ChatSettingModel
     * @return ContentValues
     */
    @Override
    protected ContentValues toContentValues(final ChatSettingModel model) {
        if (model == null) {
            return null;
        }
        ContentValues value = new ContentValues();
        // Enums are written by name() and read back with valueOf, so renaming an AddresseeType or
        // NotificationType constant makes rows already stored unreadable. A model with a null
        // addressee type or receive mode throws NullPointerException here.
        value.put("chatType", model.getAddresseeType().name());
        value.put("targetID", model.getTargetID());
        value.put("receiveMode", model.getReceiveMode().name());
        value.put("lastUpdate", model.getLastUpdate());
        return value;
    }

    /**
     * Get ChatSettingModel
     * @param cursor Cursor
     * @return ChatSettingModel
     */
    @Override
    protected ChatSettingModel fromCursor(final Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ChatSettingModel model = new ChatSettingModel();
        // Columns are found by name, so they must match the names written in toContentValues.
        // valueOf throws IllegalArgumentException for a stored name that matches no constant.
        model.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
        model.setAddresseeType(AddresseeType.valueOf(cursor.getString(cursor.getColumnIndex("chatType"))));
        model.setTargetId(cursor.getString(cursor.getColumnIndex("targetID")));
        model.setReceiveMode(NotificationType.valueOf(cursor.getString(cursor.getColumnIndex("receiveMode"))));
        model.setLastUpdate(cursor.getLong(cursor.getColumnIndex("lastUpdate")));
        return model;
    }

    /**
     * Query ChatSettingModel
     * @param chatType AddresseeType
     * @param targetId Target Id
     * @return ChatSettingModel
     */
    public ChatSettingModel findByTargetId(final AddresseeType chatType, final String targetId) {
        // Only a null targetId is turned away; a null chatType throws on name() below.
        if (targetId == null ) {
            return null;
        }

        // Builds "chatType=? AND targetID = ?" with placeholders, so both values are bound as
        // arguments and not placed into the SQL text.
        StringBuilder selection = new StringBuilder();

        selection.append("chatType");
        selection.append("=? AND ");
        selection.append("targetID");
        selection.append(" = ?");

        String[] selectionArgs = new String[] {
                chatType.name(), targetId
        };

        return queryFirst(selection.toString(), selectionArgs);
    }

    @Override
    protected String getLogTag() {
        return "ChatSettingDBUtil";
    }

    /**
     * Get column names
     *
     * @return column names
     */
    @Override
    protected String[] getColumns() {
        return new String[] {
                "_id", "chatType", "targetID", "receiveMode", "lastUpdate"
        };
    }

    @Override
    protected String getTableName() {
        return "chat_setting";
    }

    /**
     * save chat settings
     * @param chatSettings List<ChatSettingModel>
     * @return the number of inserted rows plus updated rows whose receive mode changed
     */
    public int saveAll(final List<ChatSettingModel> chatSettings) {
        // Counts each insert, plus each successful update whose receive mode differs. Example:
        // three settings, one new, one stored with the same mode and one stored with a new mode,
        // gives 2.
        int affected = 0;
        if (chatSettings != null) {
            for (ChatSettingModel settingModel : chatSettings) {
                ChatSettingModel oldCs = queryFirst("chatType =? AND targetID =?",
                        new String[]{settingModel.getAddresseeType()+"", settingModel.getTargetID()});
                if (oldCs != null) {
                    // Enum constants are singletons, so == compares the modes correctly.
                    boolean receiveModeNotChanged = settingModel.getReceiveMode() == oldCs.getReceiveMode();
                    // The row is updated even when the mode is unchanged, so lastUpdate is still
                    // written; only the count ignores that case.
                    boolean success = update(settingModel, "_id", oldCs.getRowId());
                    if (success && !receiveModeNotChanged) {
                        affected++;
                    }
                } else {
                    // The new row id is stored on the caller's model, so it can be updated by _id
                    // later.
                    long cid = insert(settingModel);
                    settingModel.setRowId(cid);
                    affected++;
                }
            }
        }
        return affected;
    }
}
