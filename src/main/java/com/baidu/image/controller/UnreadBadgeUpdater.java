package com.baidu.image.controller;

import com.baidu.image.model.ConversationItem;
import com.baidu.image.operation.NewsTotalNumOperation;

import java.util.List;

/**
 * Totals the unread counts of the news list rows and passes the total on as the news total, which
 * the main tab badge shows.
 */
public class UnreadBadgeUpdater {

    private final List<ConversationItem> items;

    /**
     * Keeps the list itself, so later changes to the rows are counted.
     */
    public UnreadBadgeUpdater(List<ConversationItem> items) {
        this.items = items;
    }

    /**
     * Notice rows (unread count 0) count their message count; chat rows count the unread messages
     * of their conversation. For example, notices 2 and 3 and one chat with 4 unread give 9.
     */
    public void updateUnreadBadge() {
        int total = 0;
        for (ConversationItem item : items) {
            if (item.getUnreadCount() == 0) {
                total += item.getMessageCount();
            } else if (item.getInboxEntry() != null) {
                total += item.getInboxEntry().getUnreadCount();
            }
        }
        new NewsTotalNumOperation(total).execute();
    }
}
