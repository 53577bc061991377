/*
 * Orders conversation items newest first by the send time of each item's last message; the inbox
 * presenter uses it to sort its rows. Comparing o2 against o1 reverses the natural order, so send
 * times 200 and 100 put the item with 200 first.
 */
package com.baidu.image.presenter;

import java.util.Comparator;

import com.baidu.image.model.ConversationItem;

class InboxTimeComparator implements Comparator {
    final ChatInboxPresenter presenter;

    InboxTimeComparator(ChatInboxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareLastSendTime((ConversationItem) item1, (ConversationItem) item2);
    }

    public int compareLastSendTime(ConversationItem o1, ConversationItem o2) {
        Long longOne = new Long(o2.getInboxEntry().getLastMessage().getSendTime());
        Long longTwo = new Long(o1.getInboxEntry().getLastMessage().getSendTime());
        return longOne.compareTo(longTwo);
    }
}
