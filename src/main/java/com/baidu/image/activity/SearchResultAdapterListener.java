/*
 * Implements TagRecyclerAdapter.TagActionListener for SearchResultActivity with empty bodies, so
 * tag clicks and removals there change nothing.
 */
package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.adapter.TagRecyclerAdapter;

class SearchResultAdapterListener implements TagRecyclerAdapter.TagActionListener{
	
	final SearchResultActivity activity;
	
	SearchResultAdapterListener(SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTagClick(View view, int position) {
	}

	@Override
	public void onTagRemove(View view, int position) {
	}

}
