/*
 * Butter Knife debounced listener that calls SearchResultActivity.onBack on a click. Taps arriving
 * before DebouncingOnClickListener re-enables clicks are dropped.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchResultBackListener extends DebouncingOnClickListener{
	
	final SearchResultActivity$$ViewInjector injector;
	final SearchResultActivity activity;
	
	SearchResultBackListener(SearchResultActivity$$ViewInjector injector, SearchResultActivity activity){
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onBack();
	}

}
