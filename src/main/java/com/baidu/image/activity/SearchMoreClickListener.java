/*
 * Click handler that calls SearchActivity's showMore on each click, whichever view was tapped.
 */
package com.baidu.image.activity;

import android.view.View;

class SearchMoreClickListener implements View.OnClickListener{
	
	final SearchActivity activity;
	
	SearchMoreClickListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        activity.showMore();
    }
}
