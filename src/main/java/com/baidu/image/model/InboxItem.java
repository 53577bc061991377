/*
 * Holds one inbox row: the messaging entry it came from, a user info record, the last message
 * text, its type, the unread count, the update time and a hidden flag. All fields are filled
 * through setters. hidden starts false and has no accessor here.
 */
package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.imc.message.IMInboxEntry;

public class InboxItem
{

    private IMInboxEntry inboxEntry;
    private boolean hidden;
    private String lastMessage;
    private int messageType;
    private int unreadCount;
    /**
     * updateTime is an int, so it cannot go above 2147483647. A long time value has to be narrowed
     * before it is passed to setUpdateTime.
     */
    private int updateTime;
    private UserInfoProtocol userInfo;

    public InboxItem()
    {
        hidden = false;
    }

    public IMInboxEntry getInboxEntry()
    {
        return inboxEntry;
    }

    public String getLastMessage()
    {
        return lastMessage;
    }

    public int getMessageType()
    {
        return messageType;
    }

    public int getUnreadCount()
    {
        return unreadCount;
    }

    public int getUpdateTime()
    {
        return updateTime;
    }

    public UserInfoProtocol getUserInfo()
    {
        return userInfo;
    }

    public void setInboxEntry(IMInboxEntry imboxentry)
    {
        inboxEntry = imboxentry;
    }

    public void setLastMessage(String s)
    {
        lastMessage = s;
    }

    public void setMessageType(int i)
    {
        messageType = i;
    }

    public void setUnreadCount(int i)
    {
        unreadCount = i;
    }

    public void setUpdateTime(int i)
    {
        updateTime = i;
    }

    public void setUserInfo(UserInfoProtocol userinfoprotocol)
    {
        userInfo = userinfoprotocol;
    }
}
