/*
 * A mutable holder for one news-list row. Which fields matter depends on the row kind: a chat row
 * uses the inbox entry and user info, while a notice row uses the counts and type. Every setter
 * stores its value without checks. Until set, objects are null and numbers are 0.
 */
package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.imc.message.IMInboxEntry;

/**
 * A row of the news list: either a chat conversation (its inbox entry and peer) or a notice
 * category (its icon, name and count).
 */
public class ConversationItem {

    private IMInboxEntry inboxEntry;
    private UserInfoProtocol userInfo;
    /**
     * The unread count and the total message count are kept apart so a row can show both.
     */
    private int unreadCount;
    private int messageCount;
    private int type;
    /**
     * Holds whatever text the caller supplies; it is not derived from inboxEntry here.
     */
    private String lastMessage;

    public IMInboxEntry getInboxEntry() {
        return inboxEntry;
    }

    public void setInboxEntry(IMInboxEntry inboxEntry) {
        this.inboxEntry = inboxEntry;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
