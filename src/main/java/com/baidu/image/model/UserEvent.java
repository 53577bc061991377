package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * A change to a user: type 3 is a follow change of uid, with the new follow state.
 */
public class UserEvent {

    private int type;
    private String uid;
    private int followState;
    private boolean forward;
    private int status;
    private UserInfoProtocol userInfo;

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getFollowState() {
        return followState;
    }

    public boolean isForward() {
        return forward;
    }

    public int getStatus() {
        return status;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }
}
