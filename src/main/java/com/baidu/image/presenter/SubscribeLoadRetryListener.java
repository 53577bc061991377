/*
 * Retry click handler for ActiveJoinUserPresenter: clears the host's empty view, puts it into its
 * loading state, then asks the host for the next page.
 */
package com.baidu.image.presenter;

import android.view.View;

/**
 * 重新加载监听器
 */
class SubscribeLoadRetryListener implements View.OnClickListener {

    final ActiveJoinUserPresenter host;

    SubscribeLoadRetryListener(ActiveJoinUserPresenter activeJoinUserPresenter) {
        this.host = activeJoinUserPresenter;
    }

    @Override
    public void onClick(View v) {
        host.emptyView.hideAll();
        host.emptyView.setLoading(true);
        host.loadNextPage();
    }
}
