package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

/**
 * 情感状态菜单: menu indexes start at 0 but the sent value starts at 1.
 */
class EmotionMenuListener implements BIMenuDialog.MenuItemListener {
    final SetUserInfoActivity activity;

    EmotionMenuListener(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        activity.updateField("emotion", String.valueOf(index + 1));
        activity.emotionDialog.dismiss();
    }
}
