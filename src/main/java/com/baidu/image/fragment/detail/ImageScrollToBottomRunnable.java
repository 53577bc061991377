/*
 * Scrolls the image detail list to the first footer row.
 */
package com.baidu.image.fragment.detail;

class ImageScrollToBottomRunnable implements Runnable {

    final ImageDetailFragment fragment;

    ImageScrollToBottomRunnable(ImageDetailFragment parent) {
        fragment = parent;
    }

    @Override
    public void run() {
        // The adapter count includes footers, so 12 rows with 2 footers gives position 10.
        fragment.mListView.smoothScrollToPosition(
                fragment.mListView.getAdapter().getCount() - fragment.mListView.getFooterViewsCount());
    }
}
