package com.baidu.image.fragment;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * Pull down reloads the hot grid; reaching the end asks for the next page.
 */
class HomeHotRefreshListener implements PullRefreshController.LoadListener {

    final HomeHotFragment fragment;

    HomeHotRefreshListener(HomeHotFragment fragment) {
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
