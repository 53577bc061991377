/*
 * Does not check which item was tapped: the picture's owner gets the delete dialog, others the
 * complaint dialog, and the menu closes either way.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

/**
 * 更多菜单: the owner's only item deletes the picture, anyone else's reports it.
 */
class MoreMenuListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailActivity activity;
    final boolean isMine;

    MoreMenuListener(ImageDetailActivity activity, boolean isMine) {
        this.activity = activity;
        this.isMine = isMine;
    }

    @Override
    public void onItemClick(int index) {
        if (isMine) {
            activity.getDeleteDialog().show();
        } else {
            activity.getComplaintDialog().show();
        }
        activity.moreMenuDialog.dismiss();
    }
}
