/*
 * Smoothly scrolls the detail list to the adapter count minus the footer count, which is the index
 * of the first footer row; 12 rows with 2 footers target index 10.
 */
package com.baidu.image.detail;

/**
 * 滚动去footerView的runnable
 */
class ScrollToFooterTask implements Runnable {
    final BaseDetailFragment fragment;

    ScrollToFooterTask(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mListView.smoothScrollToPosition(fragment.mListView.getAdapter().getCount() - fragment.mListView.getFooterViewsCount());
    }
}
