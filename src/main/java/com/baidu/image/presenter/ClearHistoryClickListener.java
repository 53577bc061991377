/*
 * Forwards a click on the clear-history view to SearchTagPresenter, which asks the user to confirm
 * before any history is cleared.
 */
package com.baidu.image.presenter;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {

    final SearchTagPresenter presenter;

    ClearHistoryClickListener(SearchTagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.confirmClearHistory();
    }

}
