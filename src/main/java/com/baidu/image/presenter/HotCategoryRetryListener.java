/*
 * Retries the category load from the error view: it hides the view's contents, shows loading, then
 * resets paging so the reload starts at page 0 and replaces the list.
 */
package com.baidu.image.presenter;

import android.view.View;

class HotCategoryRetryListener implements View.OnClickListener {

    final HotCategoryPresenter presenter;

    HotCategoryRetryListener(HotCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.emptyWarnView.hideAll();
        presenter.emptyWarnView.setLoading(true);
        presenter.resetPaging();
        presenter.loadNextPage();
    }

}
