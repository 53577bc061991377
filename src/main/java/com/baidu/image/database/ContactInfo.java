/*
 * Row type for a contact, adding a uid to the common record fields.
 */
package com.baidu.image.database;

import com.baidu.image.framework.db.CommonRecord;

public class ContactInfo extends CommonRecord {
    /**
     * 用户ID
     */
    public String uid;

}
