package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * The signed-in user's info as the account keeps it.
 */
public class UserModel {

    public UserInfoProtocol userInfo;

    public UserModel(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }
}
