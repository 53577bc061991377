package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

class UpdateGenderDialogListener implements BIMenuDialog.MenuItemListener {

    final UpdateUserInfoActivity activity;

    UpdateGenderDialogListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // The menu index is stored and also used to index genders, so the menu order must match
        // that array.
        activity.genderIndex = index;
        activity.genderText.setText(activity.genders[index]);
        activity.genderDialog.dismiss();
    }

}
