/*
 * Page whose content is a PullToRefreshListView. setupListView, which needs listView assigned
 * first, routes the list's scroll events to onTabScroll; adjustScroll moves the list to match the
 * header when this page becomes current.
 */
package com.baidu.image.widget.parallaxviewpager;

import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * 以PullToRefreshListView为内容的页
 */
public abstract class ListViewFragment extends ScrollTabFragment {

    protected PullToRefreshListView listView;

    protected void setupListView() {
        listView.setOnScrollListener(new TabListScrollListener(this));
    }

    @Override
    public void adjustScroll(int scrollY) {
        // 列表已滚过头部时不再调整
        if (listView == null || (scrollY == 0 && listView.getFirstVisiblePosition() >= 1)) {
            return;
        }
        // setSelectionFromTop(0, -scrollY) puts the first row scrollY pixels above the top: 120
        // gives an offset of -120, matching a header scrolled up by 120.
        if (listView.getScrollCur() < headerHeight || listView.getFirstVisiblePosition() == 0) {
            listView.setSelectionFromTop(0, -scrollY);
        }
    }
}
