/*
 * Caches user profiles as JSON in the ContactInfo table, keyed by uid. Saving and status updates
 * write through the BaseDao replace methods, and lookups by a set of uids go through queryIn.
 */
package com.baidu.image.cache;

import android.content.Context;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * friend info db
 * use abstract method of BaseDao
 * for example : replaceAll queryIn
 */
public class UserInfoCache extends BaseDbCache<ContactEntry> {

    public UserInfoCache(Context context, String dbName){
        super(context, dbName, new ContactInfoMetaData());
    }

    /**
     * Entries keep rowId 0, so toContentValues leaves out ROW_ID. The timestamp and delete flag
     * keep their default values.
     */
    public void saveUsers(List<UserInfoProtocol> users){
        ArrayList<ContactEntry> list = new ArrayList<ContactEntry>();
        ContactEntry info;
        for(UserInfoProtocol user: users){
            info = new ContactEntry();
            info.uid = user.getUid();
            info.content = GsonUtil.toJson(user);
            list.add(info);
        }
        replaceAll(list);
    }

    public void updateFriendStatus(String uid, int status) {
        // Finds the row by its unique UID. If no row matches, nothing is written.
        ContactEntry info = super.queryOne(ContactInfoMetaData.ContactColumn.UID + " = ?", new String[]{uid});
        if (info != null) {
            // The status is applied to the stored JSON and written back with the same rowId, so
            // the other profile fields stay unchanged.
            UserInfoProtocol infoProtocol = GsonUtil.fromJson(info.content, UserInfoProtocol.class);
            infoProtocol.setFriendStatus(status);
            info.content = GsonUtil.toJson(infoProtocol);
            replace(info);
        }
    }

    public List<UserInfoProtocol> queryUsers(ArrayList<String> uids){
        return toUserInfos(super.queryIn(ContactInfoMetaData.ContactColumn.UID.toString(), uids));
    }

    private List<UserInfoProtocol> toUserInfos(List<ContactEntry> entries){
        // Returns null when entries is null, not an empty list. Entries with unreadable JSON are
        // logged and skipped.
        List<UserInfoProtocol> users = null;
        if(entries != null){
            users = new ArrayList<UserInfoProtocol>();
            for(ContactEntry entry : entries){
                try {
                    users.add(GsonUtil.fromJson(entry.content, UserInfoProtocol.class));
                } catch (RuntimeException e) {
                    Logger.errorWithStack("NoticeMessageDBUtil", e);
                }
            }
        }
        return users;
    }

}
