/*
 * Pairs a list position with the user protocol shown at that position.
 */
package com.baidu.image.data;

import com.baidu.image.protocol.UserInfoProtocol;

public class UserEntry {
    public int position;
    public UserInfoProtocol user;
}
