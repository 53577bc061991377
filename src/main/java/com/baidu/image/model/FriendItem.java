/*
 * Wraps a friend record for a selectable list and adds a checked flag, a pinned flag and a remark
 * string. getProtocol and getFriend return the same record, and isChecked and isSelected read the
 * same flag.
 */
package com.baidu.image.model;

import android.support.annotation.NonNull;

import com.baidu.image.protocol.FriendProtocol;

public class FriendItem
{

    private boolean checked;
    private boolean pinned;
    private FriendProtocol protocol;
    private String remark;

    public FriendItem(@NonNull FriendProtocol friendprotocol)
    {
        this(friendprotocol, false);
    }

    /**
     * flag sets the starting checked state. The one-argument constructor passes false.
     */
    public FriendItem(@NonNull FriendProtocol friendprotocol, boolean flag)
    {
        protocol = friendprotocol;
        checked = flag;
    }

    public FriendProtocol getProtocol()
    {
        return protocol;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public FriendProtocol getFriend()
    {
        return protocol;
    }

    public boolean isSelected()
    {
        return checked;
    }

    public boolean isPinned()
    {
        return pinned;
    }

    public void setChecked(boolean flag)
    {
        checked = flag;
    }

    public void setPinned(boolean flag)
    {
        pinned = flag;
    }

    public String getRemark()
    {
        return remark;
    }

    // the phone number the contact is stored under
    public void setRemark(long phone)
    {
        // Stores the number as its decimal text, so 42L becomes "42" and a negative value keeps
        // its minus sign.
        remark = String.valueOf(phone);
    }
}
