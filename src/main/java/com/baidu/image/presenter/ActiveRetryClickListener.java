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
        // Clears the error view and shows loading before reload() asks again for the page that
        // failed, starting from the first page only when nothing is shown yet.
        presenter.emptyWarnView.hideAll();
        presenter.emptyWarnView.setLoading(true);
        presenter.reload();
    }
}
