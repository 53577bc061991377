/*
 * Drives the found list's pull controller. A pull-to-refresh reloads the presenter and the
 * recommend tags, then empties the adapter; load-more only sets the list's load-more state to
 * Disable, so no further pages are requested.
 */
package com.baidu.image.fragment;

import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * Pull-to-refresh and load-more listener of the found list.
 */
class FoundLoadMoreListener implements PullRefreshController.LoadListener {
    final FoundFragment fragment;

    FoundLoadMoreListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Either presenter may be null and is then skipped, but the adapter is dereferenced
        // without a check and must exist.
        if(null != fragment.presenter)
            fragment.presenter.reload();
        if(null != fragment.recommendPresenter)
            fragment.recommendPresenter.loadTags();
        fragment.adapter.clear();
    }

    @Override
    public void onLoadMore() {
        fragment.mFoundList.setLoadMoreState(LoadMoreState.Disable);
    }
}
