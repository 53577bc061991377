/*
 * Retry handler for RedPersonPresenter's empty view: it clears the error, shows loading and then
 * calls loadData again.
 */
package com.baidu.image.presenter;

import android.view.View;

class RedPersonEmptyRetryClickListener implements View.OnClickListener {
    final RedPersonPresenter presenter;

    RedPersonEmptyRetryClickListener(RedPersonPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.emptyView.hideAll();
        presenter.emptyView.setLoading(true);
        presenter.loadData();
    }
}
