/*
 * Menu listener for the sex dialog: it refreshes the label from the current userInfo, sends the
 * picked id as the sex field and closes the dialog.
 */
package com.baidu.image.activity;

import com.baidu.image.model.UserHelper;
import com.baidu.image.widget.BIMenuDialog;

class SetUserInfoGenderListener implements BIMenuDialog.MenuItemListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoGenderListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(int id) {
		// The label is built from activity.userInfo, not from id.
		activity.viewHolder.sexText.setText(UserHelper.getSexText(activity.userInfo));
        // Unlike emotion, the id is sent as it is, with no offset.
        activity.updateField("sex", String.valueOf(id));
        activity.sexDialog.dismiss();
	}

}
