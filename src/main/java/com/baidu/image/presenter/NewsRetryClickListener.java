/*
 * Retries a news search: a click clears the warning view of SearchResultNewsPresenter, then runs
 * the search again with the presenter's stored keyword.
 */
package com.baidu.image.presenter;

import android.view.View;

class NewsRetryClickListener implements View.OnClickListener {

    final SearchResultNewsPresenter presenter;

    NewsRetryClickListener(SearchResultNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.resetWarnView();
        presenter.initSearch(presenter.keyword);
    }

}
