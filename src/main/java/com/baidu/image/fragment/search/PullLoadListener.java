package com.baidu.image.fragment.search;

import com.baidu.image.widget.pulllist.PullListController;

class PullLoadListener implements PullListController.LoadMoreListener {

    final SearchResultRecommFragment fragment;

    PullLoadListener(SearchResultRecommFragment searchResultRecommFragment){
        fragment = searchResultRecommFragment;
    }

    @Override
    public void onLoadMore() {

        // Requests a page only when a presenter exists, no load is running and more data remains,
        // so repeated callbacks don't stack requests.
        if (fragment.presenter != null && !fragment.presenter.isLoading() && fragment.presenter.hasMore()) {
            fragment.presenter.loadMore();
        }
    }

    @Override
    public void onRefresh() {

    }
}
