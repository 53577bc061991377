/*
 * Runs the detail page's comment paging when the list is pulled to the bottom.
 */
package com.baidu.image.fragment.detail;

import com.baidu.image.widget.pulllist.PullRefreshController;

class PullRefreshListener implements PullRefreshController.LoadListener {

    final BaseDetailFragment fragment;

    PullRefreshListener(BaseDetailFragment parent) {
        fragment = parent;
    }

    /**
     * Pull-to-refresh does nothing here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // 拉到底部时加载更多
        if (!fragment.presenter.isLoading()) {
            // The isLoading guard keeps a second page request from starting while one is running.
            fragment.presenter.loadMoreComments();
        }
    }
}
