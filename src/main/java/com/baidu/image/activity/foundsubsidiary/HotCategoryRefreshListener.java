/*
 * Drives paging for the hot category list: pull-down refresh does nothing, while reaching the end
 * requests the next page.
 */
package com.baidu.image.activity.foundsubsidiary;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * 列表刷新事件，加载更多功能，下拉刷新不实现.
 * 
 */
class HotCategoryRefreshListener implements PullRefreshController.LoadListener {
	HotCategoryRefreshListener(HotCategoryActivity activity) {
		this.activity = activity;
	}	final HotCategoryActivity activity;

	@Override
	public void onRefresh() {
		// 分类不实现下拉刷新功能
	}

	@Override
	public void onLoadMore() {
		// Pages only when the list already has rows and no request is in flight, so repeated
		// end-of-list events do not stack loads.
		if (activity.presenter != null && activity.adapter.getCount() > 0
				&& !activity.presenter.isLoading()) {
			activity.presenter.loadNextPage();
		}
	}

}
