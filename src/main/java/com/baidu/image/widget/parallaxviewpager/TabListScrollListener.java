/*
 * Scroll listener for a list page: on every scroll callback it passes the list's getScrollCur
 * value to the page's onTabScroll, ignoring the item arguments and state changes.
 */
package com.baidu.image.widget.parallaxviewpager;

import android.widget.AbsListView;

class TabListScrollListener implements AbsListView.OnScrollListener {
    final ListViewFragment fragment;

    TabListScrollListener(ListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.onTabScroll(fragment.listView.getScrollCur());
    }
}
