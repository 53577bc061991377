package com.baidu.image.widget.parallaxviewpager;

import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

/**
 * 网格只有一个滚动监听，事件先交给网格自己处理加载更多，再通知头部
 */
class TabGridScrollListener implements PlaAbsListView.OnScrollListener {
    final PullListViewFragment fragment;

    TabGridScrollListener(PullListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PlaAbsListView view, int scrollState) {
        fragment.pullListView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(PlaAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.pullListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        fragment.onTabScroll(fragment.pullListView.getScrollCur());
    }
}
