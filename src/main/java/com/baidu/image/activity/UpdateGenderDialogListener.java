package com.baidu.image.activity;

import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.widget.BIMenuDialog;

class UpdateGenderDialogListener implements BIMenuDialog.MenuItemListener {

    final UpdateUserInfoActivity activity;

    UpdateGenderDialogListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // The menu index is stored and also used to index SEX_NAMES, so the menu order must match
        // that array.
        activity.sexIndex = index;
        activity.sexHint.setText(UserInfoDefaults.SEX_NAMES[index]);
        activity.sexDialog.dismiss();
    }

}
