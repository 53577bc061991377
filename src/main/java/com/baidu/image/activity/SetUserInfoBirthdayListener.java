package com.baidu.image.activity;

import com.baidu.image.widget.BIDateDialog;

class SetUserInfoBirthdayListener implements BIDateDialog.DateDialogListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoBirthdayListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String date) {
        // Reset first so only uid and birthday are sent. The date string goes through unchanged.
        activity.updateRequest.reset();
        activity.updateRequest.getUserInfo().setUid(activity.user.getUid());
        activity.updateRequest.getUserInfo().setBirthday(date);
        activity.userInfoUpdater.update(activity.updateRequest);
        activity.birthdayDialog.dismiss();
	}

	@Override
	public void onCancel() {
        // Cancel only dismisses; nothing is sent.
        activity.birthdayDialog.dismiss();
	}

}
