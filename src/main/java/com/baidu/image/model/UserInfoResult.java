package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * The reply to a user info request: its status and the user.
 */
public class UserInfoResult {

    private int status;
    private UserInfoProtocol userInfo;

    public int getStatus() {
        return status;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }
}
