/*
 * History entry with a uid, stored in ContactInfo's unique UID column.
 */
package com.baidu.image.cache;

import com.baidu.image.framework.cache.HistoryEntry;

public class ContactEntry extends HistoryEntry {
    public String uid;
}
