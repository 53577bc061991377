/*
 * Retry handler that is installed on the error view. It first resets the empty view and then runs
 * the search operation again, reaching the activity through its parent listener.
 */
package com.baidu.image.activity;

import android.view.View;

class SearchResultRetryClickListener implements android.view.View.OnClickListener {
    final SearchResultEventListener parent;

    SearchResultRetryClickListener(SearchResultEventListener searchresulteventlistener) {
        parent = searchresulteventlistener;
    }

    @Override
    public void onClick(View view) {
        parent.activity.refreshEmptyView();
        parent.activity.searchOperator.execute();
    }
}
