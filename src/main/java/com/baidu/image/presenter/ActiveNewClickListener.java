/*
 * On click, clears the presenter's empty-state view, turns on its loading indicator and asks the
 * presenter to reload its data.
 */
package com.baidu.image.presenter;

import android.view.View;

class ActiveNewClickListener implements View.OnClickListener {
    final ActiveNewPresenter presenter;

    ActiveNewClickListener(ActiveNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.emptyView.hideAll();
        presenter.emptyView.setLoading(true);
        presenter.refresh();
    }
}
