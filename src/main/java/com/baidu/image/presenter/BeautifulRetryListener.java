/*
 * Retries the hot-picture load from the error view: it clears the view, shows its loading state,
 * then calls loadData again.
 */
package com.baidu.image.presenter;

import android.view.View;

class BeautifulRetryListener implements View.OnClickListener {

    final BeautifulPicPresenter presenter;

    BeautifulRetryListener(BeautifulPicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.emptyView.hideAll();
        presenter.emptyView.setLoading(true);
        presenter.loadData();
    }
}
