package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

/**
 * 性别菜单: the chosen index is sent as the new sex, then the dialog closes.
 */
class LikeEventListener implements BIMenuDialog.MenuItemListener {
    final SetUserInfoActivity activity;

    LikeEventListener(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        activity.updateField("sex", String.valueOf(index));
        activity.sexDialog.dismiss();
    }
}
