package com.baidu.image.logic;

import com.baidu.image.protocol.RsProtocol;

/**
 * 
 * 专题数据
 * 
 */
public class RsPagedLogic extends PagedDataLogic<RsProtocol> {

}
