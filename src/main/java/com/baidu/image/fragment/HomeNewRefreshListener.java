package com.baidu.image.fragment;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * Pull down reloads the first page of the newest list; reaching the end asks for the next page.
 */
class HomeNewRefreshListener implements PullRefreshController.LoadListener {

    final HomeNewFragment fragment;

    HomeNewRefreshListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.presenter != null) {
            fragment.presenter.reload();
        }
    }

    @Override
    public void onLoadMore() {
        if (fragment.presenter != null) {
            fragment.presenter.loadMore();
        }
    }
}
