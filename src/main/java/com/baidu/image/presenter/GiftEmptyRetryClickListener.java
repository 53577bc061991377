/*
 * Retry handler for the gift list's empty view: it clears the error, shows loading and then calls
 * the presenter's refresh.
 */
package com.baidu.image.presenter;

import android.view.View;

class GiftEmptyRetryClickListener implements View.OnClickListener {
    final GiftContributionPresenter presenter;

    GiftEmptyRetryClickListener(GiftContributionPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.emptyView.hideAll();
        presenter.emptyView.setLoading(true);
        presenter.refresh();
    }
}
