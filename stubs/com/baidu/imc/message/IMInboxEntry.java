// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.message;

/**
 * One conversation of the inbox: its id is "TYPE:addresseeId".
 */
public class IMInboxEntry {
    private final String id;
    private final IMMessage lastMessage;
    private final int unreadCount;

    public IMInboxEntry(String id, IMMessage lastMessage, int unreadCount) {
        this.id = id;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public String getID() {
        return id;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
