/*
 * Back-button handler for the search result screen. The debouncing base class filters out rapid
 * repeated taps and passes the accepted click to doClick, which calls the activity's onBack.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchResultBackClickListener extends DebouncingOnClickListener {
    final SearchResultActivity$$ViewInjector injector;
    final SearchResultActivity activity;

    SearchResultBackClickListener(SearchResultActivity$$ViewInjector searchresultactivity$$viewinjector, SearchResultActivity searchresultactivity) {
        super();
        injector = searchresultactivity$$viewinjector;
        activity = searchresultactivity;
    }

    @Override
    public void doClick(View view) {
        activity.onBack();
    }
}
