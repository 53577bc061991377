/*
 * Pairs a UserInfoProtocol with an int index in two public mutable fields.
 */
package com.baidu.image.viewdata;

import com.baidu.image.protocol.UserInfoProtocol;

public class IndexedUser {
	public int index;
	public UserInfoProtocol user;
}
