/*
 * Loads further VIP list pages when the pull list reaches its end. Pull-to-refresh is left empty.
 */
package com.baidu.image.activity.foundsubsidiary;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 *
 * @description 加载数据 listener
 */
class VipLoadMoreListener implements PullRefreshController.LoadListener {
    final VipActivity activity;

    VipLoadMoreListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Needs a presenter and at least one adapter item, and skips the call while a load is
        // running.
        if (activity.presenter != null && activity.adapter.getCount() > 0) {
            if (!activity.presenter.isLoading()) {
                activity.presenter.loadMore();
            }
        }
    }
}
