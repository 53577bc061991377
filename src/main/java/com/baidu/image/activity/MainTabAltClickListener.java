/*
 * Click handler bound to LocationActivity, despite its name, that reruns the place search
 * whichever view is clicked.
 */
package com.baidu.image.activity;

import android.view.View;

class MainTabAltClickListener implements View.OnClickListener{

	final LocationActivity activity;
	
	MainTabAltClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Same as MainTabClickListener: searches again.
		activity.search();
	}

}
