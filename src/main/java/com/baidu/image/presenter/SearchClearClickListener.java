/*
 * Click listener that asks the search history presenter to show its clear-history dialog.
 */
package com.baidu.image.presenter;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchHistoryPresenter presenter;

    SearchClearClickListener(final SearchHistoryPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onClick(View v) {
        presenter.showClearHistoryDialog();
    }
}
