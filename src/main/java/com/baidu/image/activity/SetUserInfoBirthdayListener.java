package com.baidu.image.activity;

import com.baidu.image.widget.BIDateDialog;

class SetUserInfoBirthdayListener implements BIDateDialog.DateDialogListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoBirthdayListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String date) {
        // Only the birthday is sent. The date string goes through unchanged.
        activity.updateField("birthday", date);
        activity.dateDialog.dismiss();
	}

	@Override
	public void onCancel() {
        // Cancel only dismisses; nothing is sent.
        activity.dateDialog.dismiss();
	}

}
