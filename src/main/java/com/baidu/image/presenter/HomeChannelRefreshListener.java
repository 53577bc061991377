/*
 * Refresh button handler: shows the host's loading state first, then reloads the list in
 * pull-to-refresh mode using the host's current keyword.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.config.ListLoadMode;

class HomeChannelRefreshListener implements View.OnClickListener {

    final HomeChannelPresenter host;

    HomeChannelRefreshListener(HomeChannelPresenter homePresenter) {
        this.host = homePresenter;
    }

    @Override
    public void onClick(View view) {
        host.showLoading();
        host.reload(ListLoadMode.PULLTOREFRESH, host.keyword);
    }
}
