package com.baidu.image.presenter;

import android.view.View;

/**
 * 重试点击监听
 *
 */
class ActiveRetryClickListener implements View.OnClickListener {

    final ActiveBrowsePresenter presenter;

    /**
     * 构造函数
     */
    ActiveRetryClickListener(ActiveBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Clears the error view and shows loading before reload() starts again from the first
        // page.
        presenter.emptyWarnView.hideAll();
        presenter.emptyWarnView.setLoading(true);
        presenter.reload();
    }
}
