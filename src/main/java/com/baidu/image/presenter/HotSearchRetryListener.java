/*
 * Retries the hot-search load from the error view: it hides the view's contents, shows its loading
 * state, then calls loadData again.
 */
package com.baidu.image.presenter;

import android.view.View;

class HotSearchRetryListener implements View.OnClickListener {

    final HotSearchPresenter presenter;

    HotSearchRetryListener(HotSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.emptyWarnView.hideAll();
        presenter.emptyWarnView.setLoading(true);
        presenter.loadData();
    }

}
