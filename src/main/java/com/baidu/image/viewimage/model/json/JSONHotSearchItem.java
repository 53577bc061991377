/*
 * Holds two query strings behind read-only getters; either one is null when it was never set.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 热门搜索关键字
 */
public class JSONHotSearchItem {
	private String redirect_query;
	private String show_query;

	/**
	 * 获取跳转查询
	 */
	public String getRedirctQuery() {
		return redirect_query;
	}

	/**
	 * 获取展示查询
	 */
	public String getShowQuery() {
		return show_query;
	}

}
