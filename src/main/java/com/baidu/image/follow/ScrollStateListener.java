/*
 * Hides the fragment's return-to-top view when scrolling stops near the top of the list, using the
 * same rule as the pull-up handler.
 */
package com.baidu.image.follow;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final HomeFollowListFragment fragment;
    ScrollStateListener(HomeFollowListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && fragment.returnTopView != null) {
            if (fragment.listView.getFirstVisiblePosition() == 0 &&
                    fragment.listView.getScrollCur() <= 60) {
                if (fragment.returnTopView.isShowing()) {
                    fragment.returnTopView.setViewHide(true);
                }
            }
        }
    }

    /**
     * Left empty: the view is only re-checked once scrolling goes idle, not on every scroll frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
