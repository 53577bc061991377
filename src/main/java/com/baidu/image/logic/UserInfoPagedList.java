/*
 * Paged list of UserInfoProtocol entries, which the recommend fillers build four per page.
 */
package com.baidu.image.logic;

import com.baidu.image.protocol.UserInfoProtocol;

public class UserInfoPagedList extends PagedList<UserInfoProtocol> {

}
