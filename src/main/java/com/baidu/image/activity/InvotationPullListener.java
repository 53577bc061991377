/*
 * List loader for InvotationActivity. Pull-to-refresh does nothing, and load-more asks
 * guessPresenter for the next page only when no load is already running.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.pulllist.PullRefreshController;

class InvotationPullListener implements PullRefreshController.LoadListener {
    final InvotationActivity activity;
    InvotationPullListener(InvotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (!activity.guessPresenter.isLoading()) {
            activity.guessPresenter.loadMore();
        }
    }
}
