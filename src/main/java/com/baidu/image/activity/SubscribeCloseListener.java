/*
 * Close handler that finishes SubscribeActivity on every click, whichever view carries it.
 */
package com.baidu.image.activity;

import android.view.View;

class SubscribeCloseListener implements View.OnClickListener{
	
	final SubscribeActivity activity;
	
	SubscribeCloseListener(SubscribeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
