/*
 * Refresh button handler: shows the host's loading state, then reloads the recommendation list in
 * pull-to-refresh mode. Unlike the channel version, no keyword is passed.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.config.ListLoadMode;

class HomeRecommentRefreshListener implements View.OnClickListener {

    final HomeRecommentPresenter host;

    HomeRecommentRefreshListener(HomeRecommentPresenter homePresenter) {
        this.host = homePresenter;
    }

    @Override
    public void onClick(View view) {
        host.showLoading();
        host.reload(ListLoadMode.PULLTOREFRESH);
    }
}
