/*
 * Handles ImageDetailActivity's more menu. Item 0 makes the current page's fragment download its
 * picture, item 1 opens the delete dialog or the complaint dialog depending on flag, and the menu
 * is dismissed for every index.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

class ImageDetailMenuListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailActivity activity;
    /**
     * True makes the second item open the delete dialog; false makes it open the complaint dialog.
     */
    final boolean flag;
    ImageDetailMenuListener(ImageDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onItemClick(int index) {
        // Any index other than 0 or 1 only dismisses the menu.
        switch (index) {
            case 0:
                activity.pagerAdapter.getFragment(activity.currentIndex).download();
                activity.moreMenuDialog.dismiss();
                break;
            case 1:
                if (!flag) {
                    activity.getComplaintDialog().show();
                } else {
                    activity.getDeleteDialog().show();
                }
                activity.moreMenuDialog.dismiss();
                break;
            default:
                activity.moreMenuDialog.dismiss();
                break;
        }
    }
}
