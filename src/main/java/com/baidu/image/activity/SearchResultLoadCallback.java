/*
 * Receives search results for SearchResultActivity: a usable model is shown as special results
 * when it carries subscribe info, or as normal results stamped with the current query, and
 * anything else turns the empty view into a retry prompt.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.SearchResultModel;

class SearchResultLoadCallback extends EventSubscriber<SearchResultModel>{
	
	final SearchResultActivity activity;
	
	SearchResultLoadCallback(SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
    protected void onEvent(SearchResultModel model) {
        // Only a model that is unfinished and from cache counts as usable; a finished model, or
        // one not from cache, shows the load error instead.
        if (!model.finished && model.fromCache) {

            if (null != model.getSubscribeInfo()) {
                activity.showSpecialResults(model);
            } else {
                model.setKeyword(activity.queryHolder.getQuery());
                activity.showNormalResults(model);
            }

            // searchData is updated only on this path.
            activity.searchData = model;
        } else {
            activity.mEmptyView.hideAll();
            activity.mEmptyView.setImage(R.drawable.warn_empty_load_error);
            activity.mEmptyView.setMessage(R.string.warn_load_error_message);
            // The retry listener reaches the activity through this callback's activity field.
            activity.mEmptyView.setClickListener(new SearchResultRetryListener(this));
        }
    }

}
