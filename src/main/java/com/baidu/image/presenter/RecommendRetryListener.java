/*
 * Retry handler for the recommendation error view; loadFirstPage itself clears the grid and shows
 * the loading state before requesting page 0.
 */
package com.baidu.image.presenter;

import android.view.View;

class RecommendRetryListener implements View.OnClickListener {
	final BrowseHomeRecommendPresenter presenter;
	
	RecommendRetryListener(BrowseHomeRecommendPresenter paramBrowseHomeRecommendPresenter) {
		presenter = paramBrowseHomeRecommendPresenter;
	}
	
	@Override
	public void onClick(View view) {
		presenter.loadFirstPage();
	}
}
