package com.baidu.image.pagination;

import com.baidu.image.protocol.RsProtocol;

/**
 * 条件筛选类
 */
public class RsList extends PagedList<RsProtocol> {
}
