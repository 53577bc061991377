/*
 * Click handler that runs SearchActivity's onSearch for any view it is attached to.
 */
package com.baidu.image.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener{
	
	final SearchActivity activity;
	
	SearchClickListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onSearch();
	}

}
