/*
 * Pages LikeActivity's list. onScroll notes when the last item is visible, and the next idle
 * scroll state then raises the page number, sets pn and reloads through likePresenter.
 */
package com.baidu.image.activity;

import android.widget.AbsListView;

class LikeScrollListener implements AbsListView.OnScrollListener {
    final LikeActivity activity;
    LikeScrollListener(LikeActivity activity) {
        this.activity = activity;
        this.reachedBottom = false;
    }

    boolean reachedBottom;
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Loads only once the list stops at the end. pn grows by 30 per page, so pageNumber 2 gives
        // "60".
        if (reachedBottom && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.pageNumber += 1;
            activity.likeRequest.setPn("" + activity.pageNumber * 30);
            activity.likePresenter.loadData();
            reachedBottom = false;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // With first visible item 20, 10 visible items and 30 in total, 20 + 10 == 30 marks the
        // bottom; an empty list never counts.
        if (i + i2 == i3 && i3 > 0) {
            reachedBottom = true;
        }
    }
}
