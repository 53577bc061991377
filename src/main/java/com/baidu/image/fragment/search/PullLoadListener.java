/*
 * Turns pull-to-load gestures into next-page requests on the recommendation fragment's presenter,
 * made only when a presenter exists, is idle and has more pages.
 */
package com.baidu.image.fragment.search;

import com.baidu.image.widget.pulllist.PullRefreshController;

class PullLoadListener implements PullRefreshController.LoadListener {

    final SearchResultRecommFragment fragment;

    PullLoadListener(SearchResultRecommFragment searchResultRecommFragment){
        fragment = searchResultRecommFragment;
    }

    @Override
    public void onLoadMore() {

        if (fragment.presenter != null && !fragment.presenter.isLoading() && fragment.presenter.hasMore()) {
            fragment.presenter.loadNextPage();
        }
    }

    /**
     * Pull-to-refresh is ignored.
     */
    @Override
    public void onRefresh() {

    }
}
