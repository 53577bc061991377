package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.SearchResultModel;

/**
 * Receives SearchResultModel events for the result screen; any other event type fails the cast in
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
        handleResult((SearchResultModel) obj);
    }

    protected void handleResult(SearchResultModel feedquery) {
        if (feedquery.finished || !feedquery.fromCache) {
            activity.mEmptyView.hideAll();
            activity.mEmptyView.setImage(R.drawable.warn_empty_load_error);
            activity.mEmptyView.setMessage(R.string.warn_load_error_message);
            activity.mEmptyView.setClickListener(new SearchResultRetryClickListener(this));
        } else
       {
           // Results carrying subscribe info open the special panel, all others the normal one.
           if(feedquery.getSubscribeInfo()!=null){
               activity.showSpecialResults(feedquery);
           }else {
               activity.showNormalResults(feedquery);
           }
            // Stored only on the display path, so an error leaves the previous query current.
            activity.searchData = feedquery;

        }
    }


}
