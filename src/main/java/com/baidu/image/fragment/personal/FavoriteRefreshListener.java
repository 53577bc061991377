package com.baidu.image.fragment.personal;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * Pages PersonalFavoriteFragment's grid when the pull list reaches its end.
 */
class FavoriteRefreshListener implements PullRefreshController.LoadListener {

    final PersonalFavoriteFragment fragment;

    FavoriteRefreshListener(PersonalFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (fragment.presenter != null && !fragment.presenter.isLoading()) {
            fragment.presenter.loadMore();
        }
    }
}
