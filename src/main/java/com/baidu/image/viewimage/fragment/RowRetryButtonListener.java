/*
 * Retry button on the load-failure page: a tap asks the owning fragment to load its data again.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;

/**
 * 加载失败页的重试按钮: 重新搜索.
 */
class RowRetryButtonListener implements View.OnClickListener {
    private final BaseFragment fragment;

    RowRetryButtonListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes true, where the pull-to-refresh listener passes false.
        fragment.refreshData(true);
    }
}
