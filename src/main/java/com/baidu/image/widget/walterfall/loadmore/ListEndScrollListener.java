/*
 * Forwards each scroll callback's first visible position, visible count and total item count to
 * the container's onListScroll; scroll-state changes are ignored.
 */
package com.baidu.image.widget.walterfall.loadmore;

import android.widget.AbsListView;

/**
 * LoadMoreContainerBase creates one of these after inflation, with itself as the target.
 */
class ListEndScrollListener implements AbsListView.OnScrollListener {
    final LoadMoreContainerBase container;

    ListEndScrollListener(LoadMoreContainerBase container) {
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        container.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
