/*
 * Hides the search keyboard whenever the result list's scroll state changes, such as when a drag
 * starts. Scroll position updates are ignored.
 */
package com.baidu.image.music;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final YunMusicSearchActivity activity;

    SearchScrollListener(YunMusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.hideKeyboard();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // do nothing
    }
}
