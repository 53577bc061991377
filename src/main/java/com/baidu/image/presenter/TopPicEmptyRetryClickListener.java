/*
 * Retry handler for the top picture empty view: it clears the error, shows loading and then calls
 * loadData again.
 */
package com.baidu.image.presenter;

import android.view.View;

class TopPicEmptyRetryClickListener implements View.OnClickListener {
    final TopPicPresenter presenter;

    TopPicEmptyRetryClickListener(TopPicPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.emptyView.hideAll();
        presenter.emptyView.setLoading(true);
        presenter.loadData();
    }
}
