/*
 * Sex menu callback for the profile editor. It refreshes the label from userInfo, saves the chosen
 * menu index as the sex field, and then closes the menu.
 */
package com.baidu.image.activity;

import com.baidu.image.model.UserHelper;
import com.baidu.image.widget.BIMenuDialog;

class SetUserInfoSexListener implements BIMenuDialog.MenuItemListener {
    final SetUserInfoActivity activity;

    SetUserInfoSexListener(SetUserInfoActivity setuserinfoactivity) {
        activity = setuserinfoactivity;
    }

    @Override
    public void onItemClick(int i) {
        activity.viewHolder.sexText.setText(UserHelper.getSexText(activity.userInfo));
        // The position is saved as text, so position 1 is saved as "1".
        activity.updateField("sex", String.valueOf(i));
        activity.sexDialog.dismiss();
    }
}
