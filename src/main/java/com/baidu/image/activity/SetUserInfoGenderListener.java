package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.widget.BIMenuDialog;

class SetUserInfoGenderListener implements BIMenuDialog.MenuItemListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoGenderListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(int id) {
		// The label is built from activity.user, not from id.
		activity.viewHolder.sexTextView.setText(BaiduImageApplication.getInstance().getAccountManager().getSexText(activity.user));
        // Reset first so the request carries only uid and sex.
        activity.updateRequest.reset();
        activity.updateRequest.getUserInfo().setUid(activity.user.getUid());
        // The menu id is sent as text: id 1 becomes "1".
        activity.updateRequest.getUserInfo().setSex(String.valueOf(id));
        activity.userInfoUpdater.update(activity.updateRequest);
        activity.sexDialog.dismiss();
	}

}
