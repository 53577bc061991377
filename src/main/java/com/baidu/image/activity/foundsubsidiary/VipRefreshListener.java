/*
 * Feeds end-of-list events for VipActivity into presenter.loadMore and ignores pull-down refresh.
 */
package com.baidu.image.activity.foundsubsidiary;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * 列表的更多和刷新事件.
 * 
 */
class VipRefreshListener implements PullRefreshController.LoadListener {
	VipRefreshListener(VipActivity activity) {
		this.activity = activity;
	}	final VipActivity activity;

	@Override
	public void onRefresh() {
		// 下拉刷新不做处理
	}

	@Override
	public void onLoadMore() {
		// Skipped while the list is empty or a load is running, so one scroll cannot queue
		// duplicate requests.
		if (activity.presenter != null && activity.adapter.getCount() > 0
				&& !activity.presenter.isLoading()) {
			activity.presenter.loadMore();
		}
	}

}
