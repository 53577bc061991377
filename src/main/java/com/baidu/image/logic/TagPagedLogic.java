package com.baidu.image.logic;

import com.baidu.image.protocol.TagProtocol;

/**
 * 标签数据集分页逻辑
 * 
 */
public class TagPagedLogic extends PagedDataLogic<TagProtocol> {
}
