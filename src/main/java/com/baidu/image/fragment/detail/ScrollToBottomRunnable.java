/*
 * Smoothly scrolls the detail list to its first footer row.
 */
package com.baidu.image.fragment.detail;

class ScrollToBottomRunnable implements Runnable {

    final BaseDetailFragment fragment;

    ScrollToBottomRunnable(BaseDetailFragment parent) {
        fragment = parent;
    }

    @Override
    public void run() {
        // The target is the adapter count minus the footers, for example 12 minus 1 gives position
        // 11.
        fragment.mListView.smoothScrollToPosition(
                fragment.mListView.getAdapter().getCount() - fragment.mListView.getFooterViewsCount());
    }
}
