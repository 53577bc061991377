/*
 * Handles the retry tap after a failed waterfall load by calling refreshData(true) on the hall
 * fragment.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;

/**
 * 瀑布流加载失败后点重试：重新刷新频道.
 */
class HallRetryClickListener implements View.OnClickListener {
    private final HallFragment fragment;

    HallRetryClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshData(true);
    }
}
