package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

class SetUserInfoEmotionListener implements BIMenuDialog.MenuItemListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoEmotionListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
    public void onItemClick(int index) {

        // Reset leaves only uid and emotion in the request.
        activity.updateRequest.reset();
        activity.updateRequest.getUserInfo().setUid(activity.user.getUid());
        // Menu indexes start at 0 but the sent value starts at 1: index 0 sends 1.
        activity.updateRequest.getUserInfo().setEmotion(index + 1);
        activity.userInfoUpdater.update(activity.updateRequest);
        activity.emotionDialog.dismiss();
    }

}
