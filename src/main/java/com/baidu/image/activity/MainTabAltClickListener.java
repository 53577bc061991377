package com.baidu.image.activity;

import android.view.View;

class MainTabAltClickListener implements View.OnClickListener{

	final LocationActivity activity;
	
	MainTabAltClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Same as MainTabClickListener: reloads poiLoader from 0.
		activity.poiLoader.load(0);
	}

}
