package com.baidu.image.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener{
	
	final LocationActivity activity;
	
	MainTabClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		// Always reloads from 0, whichever view was clicked.
		activity.poiLoader.load(0);
	}

}
