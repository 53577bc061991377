/*
 * Switches the error screen to a loading state and asks the page presenter to fetch again; onEvent
 * hides the empty view when the answer arrives.
 */
package com.baidu.image.presenter;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FoundPagePresenter presenter;

    RetryClickListener(FoundPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.emptyView.hideAll();
        this.presenter.emptyView.setLoading(true);
        this.presenter.reload();
    }
}
