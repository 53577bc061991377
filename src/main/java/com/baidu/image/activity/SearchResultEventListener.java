package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.FeedQuery;

/**
 * Receives FeedQuery events for the result screen; any other event type fails the cast in
 * onReceiveEvent.
 */
class SearchResultEventListener extends BasePresenter {
    final SearchResultActivity activity;

    SearchResultEventListener(SearchResultActivity searchresultactivity) {
        super();
        activity = searchresultactivity;
    }

    @Override
    protected void onReceiveEvent(Object obj) {
        handleResult((FeedQuery) obj);
    }

    protected void handleResult(FeedQuery feedquery) {
        if (feedquery.loaded || !feedquery.searching) {
            activity.mEmptyView.show();
            activity.mEmptyView.setImage(R.drawable.warn_empty_load_error);
            activity.mEmptyView.setMessage(R.string.warn_load_error_message);
            activity.mEmptyView.setOnRetryClickListener(new SearchResultRetryClickListener(this));
        } else
       {
           // Queries carrying subscribe info skip the sort settings; only plain searches get the
           // activity's sortInfo.
           if(feedquery.getSubscribeInfo()!=null){
               activity.showSubscribeResult(feedquery);
           }else {
               feedquery.setSortInfo(activity.sortInfo);
               activity.showSearchResult(feedquery);
           }
            // Stored only on the display path, so an error leaves the previous query current.
            activity.currentQuery = feedquery;

        }
    }


}
