/*
 * Retries a failed VIP page: after toggling the loading state, paging returns to offset 0 and
 * loadMore requests the first page again.
 */
package com.baidu.image.presenter;

import android.view.View;

class SubsidiaryRetryListener implements View.OnClickListener {

    final SubsidiaryVipPresenter presenter;

    SubsidiaryRetryListener(SubsidiaryVipPresenter self) {
        this.presenter = self;
    }

    @Override
    public void onClick(final View v) {
        presenter.emptyView.setLoading(false);
        presenter.emptyView.setLoading(true);
        presenter.resetPaging();
        presenter.loadMore();
    }
}
