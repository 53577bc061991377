package com.baidu.image.pagination;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * 相关用户
 */
public class UserPagedList extends PagedList<UserInfoProtocol> {
}
