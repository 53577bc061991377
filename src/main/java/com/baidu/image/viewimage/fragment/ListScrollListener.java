/*
 * Tracks scroll direction and total row offset on the fragment and loads the next page when the
 * user nears the bottom.
 */
package com.baidu.image.viewimage.fragment;

import android.widget.AbsListView;

/**
 * 列表滚动：记下滚动方向和偏移，最后几行露出时加载下一页.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    /** 距底部还有这么多行时开始加载下一页 */
    static final int PRELOAD_ROWS = 2;

    private final BaseFragment fragment;

    ListScrollListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.mTouchState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // mLastScrollY holds the previous first visible row, and a negative value skips the change
        // on the first callback. Moving from row 4 to row 6 sets the direction to 1 and adds 2 to
        // the offset.
        if (fragment.mLastScrollY >= 0) {
            fragment.mScrollDirection = Integer.signum(firstVisibleItem - fragment.mLastScrollY);
            fragment.mScrollOffset += firstVisibleItem - fragment.mLastScrollY;
        }
        fragment.mLastScrollY = firstVisibleItem;
        // Loads while not scrolling up once the visible rows reach two from the end. With 30
        // items, 8 visible starting at row 20 gives 28 >= 28. This can fire on every scroll
        // callback inside that zone.
        if (totalItemCount > 0 && fragment.mScrollDirection >= 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - PRELOAD_ROWS) {
            fragment.loadNextPage();
        }
    }
}
