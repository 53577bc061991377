/*
 * Click handler that starts LocationActivity's place search, whichever view it is attached to.
 */
package com.baidu.image.activity;

import android.view.View;

class LocationSearchClickListener implements View.OnClickListener{
	final LocationActivity activity;
	
	LocationSearchClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	 public void onClick(View v) {
	        // 搜索位置
	        activity.search();
	    }
	
}
