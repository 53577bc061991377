/*
 * Orders inbox rows newest first by the send time of each entry's last message; ChatListPresenter
 * uses it to sort its conversation rows.
 */
package com.baidu.image.presenter;

import com.baidu.image.model.InboxItem;

import java.util.Comparator;

/**
 * inbox比较类，比较发送时间
 *
 */
class InboxSendTimeComparator implements Comparator {
    final ChatListPresenter owner;

    InboxSendTimeComparator(ChatListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBySendTime((InboxItem)o1, (InboxItem)o2);
    }

    /**
     * 逆时间排序
     */
    public int compareBySendTime(InboxItem item1, InboxItem item2) {
        // The arguments are swapped for descending order, so send times 100 and 200 put the 200
        // row first.
        return new Long(item2.getInboxEntry().getLastMessage().getSendTime()).
                compareTo(new Long(item1.getInboxEntry().getLastMessage().getSendTime()));
    }
}
