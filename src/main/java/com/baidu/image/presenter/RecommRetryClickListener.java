/*
 * Retries a recommend search: a click shows the loading state of SearchResultRecommPresenter, then
 * searches again with the query text it returns.
 */
package com.baidu.image.presenter;

import android.view.View;

class RecommRetryClickListener implements View.OnClickListener {

    final SearchResultRecommPresenter presenter;

    RecommRetryClickListener(SearchResultRecommPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.showLoading();
        String query = presenter.getQueryText();
        presenter.searchByQuery(query);
    }

}
