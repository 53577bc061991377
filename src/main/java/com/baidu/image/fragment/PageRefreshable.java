/*
 * Contract for pages that can be told to refresh their content.
 */
package com.baidu.image.fragment;

public interface PageRefreshable {

	void onPageRefresh();
	
}
