package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * The result of a user info load or edit: the reply code as kind, its message, the user, and a
 * bitmask of the edited fields as count.
 */
public class UserEntry {

    private int kind;
    private String msg;
    private UserInfoProtocol userInfo;
    private int count;

    public UserEntry(int kind, String msg) {
        this.kind = kind;
        this.msg = msg;
    }

    public int getKind() {
        return kind;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
