package com.baidu.image.logic;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * 达人用户数据集分页逻辑
 * 
 */
public class VipPagedLogic extends PagedDataLogic<UserInfoProtocol> {
}
