/*
 * Retry handler for HotCategoryPresenter's empty warning view: it clears the warning, shows
 * loading, then calls resetPaging and loadNextPage on the presenter in that order.
 */
package com.baidu.image.presenter;

import android.view.View;

class HotCategoryEmptyRetryClickListener implements android.view.View.OnClickListener {
    final HotCategoryPresenter presenter;

    HotCategoryEmptyRetryClickListener(HotCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.emptyWarnView.hideAll();
        presenter.emptyWarnView.setLoading(true);
        presenter.resetPaging();
        presenter.loadNextPage();
    }

}
