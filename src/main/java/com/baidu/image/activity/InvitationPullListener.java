/*
 * Handles pull gestures of the invitation list. A pull to refresh does nothing. A load-more
 * request is passed to the activity's guessPresenter.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * pulllist拉取时的监听器
 *
 */

class InvitationPullListener implements PullRefreshController.LoadListener {

    final /* synthetic */ InvotationActivity activity;

    @Override
    public void onRefresh() {

    }

    InvitationPullListener(InvotationActivity invotationActivity) {
        activity = invotationActivity;
    }

    @Override
    public void onLoadMore() {
        // Skipped while a load is running, so repeated scroll callbacks don't stack duplicate
        // requests.
        if (!activity.guessPresenter.isLoading()) {
            activity.guessPresenter.loadMore();
        }
    }
}
