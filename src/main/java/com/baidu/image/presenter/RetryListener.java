/*
 * Retries the discover load from the error view by toggling the loading state off and on, then
 * calling FoundPresenter.reload.
 */
package com.baidu.image.presenter;

import android.view.View;

class RetryListener implements View.OnClickListener {

    final FoundPresenter presenter;

    RetryListener(FoundPresenter self) {
        this.presenter = self;
    }

    @Override
    public void onClick(final View v) {
        presenter.emptyView.setLoading(false);
        presenter.emptyView.setLoading(true);
        presenter.reload();
    }
}
