/*
 * Retry click for a failed search: it resets the empty view first, then reruns the activity's
 * searchOperator.
 */
package com.baidu.image.activity;

import android.view.View;

class SearchResultRetryListener implements View.OnClickListener{
	
	final SearchResultLoadCallback owner;
	
	SearchResultRetryListener(SearchResultLoadCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.refreshEmptyView();
		owner.activity.searchOperator.execute();
	}

}
