/*
 * Handles the retry tap after a failed load-more: shows the load-more view again, then requests
 * the next page.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;

/**
 * 加载更多失败后点提示重试.
 */
class LoadMoreRetryListener implements View.OnClickListener {
    private final BaseFragment fragment;

    LoadMoreRetryListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setLoadMoreVisible(true);
        fragment.loadNextPage();
    }
}
