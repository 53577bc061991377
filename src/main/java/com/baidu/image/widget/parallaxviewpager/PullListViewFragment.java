/*
 * Page whose content is a PLAPullToRefreshGridView; setupPullListView, which needs pullListView
 * assigned first, routes the grid's scroll events through TabGridScrollListener to onTabScroll.
 */
package com.baidu.image.widget.parallaxviewpager;

import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

/**
 * 以瀑布流PLAPullToRefreshGridView为内容的页
 */
public abstract class PullListViewFragment extends ScrollTabFragment {

    protected PLAPullToRefreshGridView pullListView;

    protected void setupPullListView() {
        pullListView.setOnScrollListener(new TabGridScrollListener(this));
    }
}
