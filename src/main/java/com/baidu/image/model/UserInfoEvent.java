package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * The result of a user info request, or a change to a user's follow state (data holds the uid).
 */
public class UserInfoEvent {

    private int type;
    private int code;
    private int status;
    private String uid;
    private String data;
    private int state;
    private int followState;
    private UserInfoProtocol userInfo;

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public int getFollowState() {
        return followState;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }
}
