/*
 * Connects the gift contribution list's load-more event to the presenter.
 */
package com.baidu.image.activity.giftcontributionlist;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 *
 * @description 加载更多 listener
 */
class GiftRefreshListener implements PullRefreshController.LoadListener {
    final BaseGiftContributionListActivity activity;

    GiftRefreshListener(BaseGiftContributionListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh does nothing here.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Each load-more event asks the presenter for the next page, with no check for a load in
     * progress.
     */
    @Override
    public void onLoadMore() {
        activity.presenter.loadNextPage();
    }
}
