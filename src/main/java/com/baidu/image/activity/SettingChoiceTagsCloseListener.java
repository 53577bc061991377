/*
 * Close handler that ends SettingChoiceTagsActivity by calling finish on each click, whichever
 * view was tapped.
 */
package com.baidu.image.activity;

import android.view.View;

class SettingChoiceTagsCloseListener implements View.OnClickListener{
	
	final SettingChoiceTagsActivity activity;
	
	SettingChoiceTagsCloseListener(SettingChoiceTagsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
