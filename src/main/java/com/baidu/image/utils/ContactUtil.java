/*
 * Reads phone entries from the device contacts provider and cuts each number down to digits,
 * keeping at most the last 11. Each result becomes a KeyLabel of a numeric id and the contact
 * name, and the id can be encoded with EncryptUtil.encodeUid64. getSortedPhoneContacts sorts that
 * list with ModelIdComparator. shouldSyncContacts allows a sync only when a stored permission flag
 * is set and more than a day has passed since the stored check time.
 */
package com.baidu.image.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.controller.SharedPresManager;
import com.baidu.image.framework.utils.EncryptUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.KeyLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机通讯录等"通行工具类".
 */
public class ContactUtil {

    /**
     * getPhoneContacts reads columns by position, index 0 as the name and index 1 as the number,
     * so this order must not change; photo_id and contact_id are queried but not read there.
     */
    private static final String[] PROJECTION = new String[] {
        "display_name", "data1", "photo_id",
        "contact_id"
    };

    /**
     * 获取通讯录列表
     *
     * @param encodeUid 是否对数字进行加密
     * @return
     */
    public static List<KeyLabel> getPhoneContacts(final boolean encodeUid) {
        ContentResolver resolver = BaiduImageApplication.getInstance().getApplicationContext().getContentResolver();

        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, null, null, null);

        List<KeyLabel> mContactMembers = new ArrayList<KeyLabel>();
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // 得到手机号码
                String phoneNumber = phoneCursor.getString(1);
                // 得到联系人名称
                String contactName = phoneCursor.getString(0);
                
                if (!phoneNumber.isEmpty()) {
                    //过滤手机号
                    Pattern pattern = Pattern.compile("[^0-9]");
                    Matcher matcher = pattern.matcher(phoneNumber);
                    // Strips every non-digit, then the length check keeps the last 11 digits. For
                    // example, "12-3456-7890-12" becomes "123456789012" (12 digits) and then
                    // "23456789012".
                    phoneNumber = matcher.replaceAll("");
                    phoneNumber = phoneNumber.trim();

                    // 1 丢掉国家号；2 只返回手机号
                    if (phoneNumber.length() > 11) {
                        phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
                    }
       
                    try {
                        // After stripping, the string has only digits and at most 11 of them, so
                        // it fits in a long. Only a number with no digits at all (an empty string)
                        // fails here, and it is logged and skipped.
                        long uid = Long.valueOf(phoneNumber);
                        if (encodeUid) {
                             uid = EncryptUtil.encodeUid64(uid);
                        }
                        mContactMembers.add(new KeyLabel(uid, contactName));
                    } catch (Exception e) {
                        // 有的解析为手机号的值并不是数字，这种情况直接忽略
                        Logger.errorToFile("ContactUtil", "Parse contact " + phoneNumber + " failed");
                    }
                }
            }
            phoneCursor.close();
        }

        // Returns an empty list when the query gives no cursor.
        return mContactMembers;
    }

    /**
     * 获取通讯录列表，按照uid排序
     *
     * @return
     */
    public static List<KeyLabel> getSortedPhoneContacts(final boolean encodeUid) {

        List<KeyLabel> contactList = getPhoneContacts(encodeUid);
        // Sorts in place; the list is the new ArrayList built by getPhoneContacts.
        Collections.sort(contactList, new ModelIdComparator());

        return contactList;
    }

    /**
     * 根据本地配置看是否需要同步
     * 
     * @return
     */
    public static boolean shouldSyncContacts() {
        SharedPresManager sharedPresManager = BaiduImageApplication.getInstance().getSharedPresManager();
        boolean syncEnabled = sharedPresManager.getAllowReadContact();
        if (syncEnabled) {
            long lastCheckTime = sharedPresManager.getContactCheckTime();
            // 86400000 ms is 24 hours. This method only reads the stored check time and never
            // updates it.
            if (System.currentTimeMillis() - lastCheckTime > 86400000) {
                return true;
            }
        }

        return false;
    }

}
