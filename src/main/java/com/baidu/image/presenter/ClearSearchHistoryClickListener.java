/*
 * Click handler for the clear-history control; it only asks the SearchHistoryPresenter to show its
 * confirmation dialog.
 */
package com.baidu.image.presenter;

import android.view.View;

class ClearSearchHistoryClickListener implements View.OnClickListener {
    final SearchHistoryPresenter presenter;

    ClearSearchHistoryClickListener(SearchHistoryPresenter presenter) {
       this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.showClearHistoryDialog();
    }
}
