/*
 * Asks the fragment for the next page when the list reports that its last item is visible; this
 * callback makes no check of its own.
 */
package com.baidu.image.viewimage.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新列表的最后一项露出：加载下一页.
 */
class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private final BaseFragment fragment;

    LastItemVisibleListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadNextPage();
    }
}
