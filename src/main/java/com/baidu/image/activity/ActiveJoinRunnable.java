package com.baidu.image.activity;

import com.baidu.image.R;

class ActiveJoinRunnable implements Runnable{

	final ActiveActivity activity;
	
	ActiveJoinRunnable(ActiveActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void run() {
        // The header must contain user_join_container. The listener receives this runnable.
        activity.activeHeaderView.findViewById(R.id.user_join_container)
                .setOnClickListener(new ActiveJoinEntryClickListener(this));

    }
}
