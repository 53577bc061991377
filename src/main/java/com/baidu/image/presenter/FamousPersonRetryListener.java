/*
 * Retries the famous-person load from the error view: it hides the view's contents, shows its
 * loading state, then calls loadData.
 */
package com.baidu.image.presenter;

import android.view.View;

class FamousPersonRetryListener implements View.OnClickListener {

    final FamousPersonPresenter presenter;

    FamousPersonRetryListener(FamousPersonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.emptyWarnView.hideAll();
        presenter.emptyWarnView.setLoading(true);
        presenter.loadData();
    }

}
