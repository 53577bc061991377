/*
 * Scroll listener for a grid page: on every scroll callback it passes the grid's getScrollCur
 * value to the page's onTabScroll, and it ignores scroll state changes.
 */
package com.baidu.image.widget.parallaxviewpager;

import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

/**
 * 网格自己处理加载更多，滚动再通知头部
 */
class TabGridScrollListener implements PlaAbsListView.OnScrollListener {
    final PullListViewFragment fragment;

    TabGridScrollListener(PullListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PlaAbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(PlaAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The item arguments go unused; the distance is read from the page's pullListView each
        // time.
        fragment.onTabScroll(fragment.pullListView.getScrollCur());
    }
}
