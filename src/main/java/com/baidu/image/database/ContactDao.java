/*
 * Stores contact profiles in the ContactInfo table of a per-user database, one row per uid, with
 * the whole UserInfoProtocol kept as JSON in content. Writes serialize protocols and replace rows,
 * and reads deserialize content back, so profile fields exist only inside the JSON.
 */
package com.baidu.image.database;

import android.content.Context;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class ContactDao extends CachedDbTable<ContactInfo> {

    /**
     * The second argument is used as the database name; DbManager passes its current per-user file
     * name.
     */
    public ContactDao(Context context, String userId) {
        super(context, userId, new ContactMetaData());
    }

    public void saveContacts(List<UserInfoProtocol> contacts) {
        ArrayList<ContactInfo> contactInfos = new ArrayList<>();
        for (UserInfoProtocol userInfoProtocol : contacts) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.uid = userInfoProtocol.getUid();
            contactInfo.content = GsonUtil.toJson(userInfoProtocol);
            contactInfos.add(contactInfo);
        }

        replaceAll(contactInfos);
    }

    /**
     * Read-modify-write of the stored JSON: an unknown uid is ignored, otherwise only friendStatus
     * changes and the row is replaced.
     */
    public void updateFriendStatus(String contactUserId, int friendStatus) {
        ContactInfo contactInfo = super.findFirst(
                ContactMetaData.ContactColumn.UID + " = ?",
                new String[] { contactUserId });
        if (contactInfo != null) {
            UserInfoProtocol userInfoProtocol = GsonUtil.fromJson(contactInfo.content, UserInfoProtocol.class);
            userInfoProtocol.setFriendStatus(friendStatus);
            contactInfo.content = GsonUtil.toJson(userInfoProtocol);
            replace(contactInfo);
        }
    }

    public List<UserInfoProtocol> queryContacts(ArrayList<String> authorIds) {
        return toProtocols(super.findIn(ContactMetaData.ContactColumn.UID.toString(), authorIds));
    }

    /**
     * A null list gives null, not an empty list; rows whose JSON fails to parse are logged and
     * skipped.
     */
    private  List<UserInfoProtocol> toProtocols(List<ContactInfo> contactInfos) {
        List<UserInfoProtocol> protocols = contactInfos == null ? null : new ArrayList<UserInfoProtocol>();
        if (contactInfos != null) {
            for (ContactInfo noticeRecord : contactInfos) {
                try {
                    UserInfoProtocol noticeProtocol = GsonUtil.fromJson(noticeRecord.content, UserInfoProtocol.class);
                    protocols.add(noticeProtocol);
                } catch (RuntimeException e) {
                    Logger.errorWithStack("NoticeMessageDBUtil", e);
                }
            }
        }
        return protocols;
    }
}
