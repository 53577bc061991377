package com.baidu.image.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener{
	
	final LocationActivity activity;
	
	MainTabClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		// Always searches again, whichever view was clicked.
		activity.search();
	}

}
