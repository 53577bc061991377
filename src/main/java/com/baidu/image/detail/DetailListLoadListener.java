/*
 * Connects the pull list to the detail presenter: pull-to-refresh does nothing, and reaching the
 * end loads more comments.
 */
package com.baidu.image.detail;

import com.baidu.image.widget.pulllist.PullRefreshController;

class DetailListLoadListener implements PullRefreshController.LoadListener {

    final BaseDetailFragment fragment;

    DetailListLoadListener(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Skipped while a load is running, so repeated triggers don't start overlapping requests.
        if (!fragment.presenter.isLoading()) {
            fragment.presenter.loadMoreComments();
        }
    }

}
