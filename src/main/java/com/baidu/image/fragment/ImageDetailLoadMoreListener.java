/*
 * Pages the detail list: load-more asks the presenter for the next page unless a load is already
 * running, which prevents overlapping page requests, while pull-to-refresh does nothing.
 */
package com.baidu.image.fragment;

import com.baidu.image.widget.pulllist.PullRefreshController;

class ImageDetailLoadMoreListener implements PullRefreshController.LoadListener {

    final ImageDetailFragment fragment;

    ImageDetailLoadMoreListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (!fragment.presenter.isLoading()) {
            fragment.presenter.loadNextPage();
        }
    }
}
