package com.baidu.image.config;

/**
 * 列表刷新，加载更多type
 */
public enum ListLoadMode {

	/** 下拉刷新模式 **/
	PULLTOREFRESH,

	/** 加载更多模式 **/
	LOADMORE;
}
