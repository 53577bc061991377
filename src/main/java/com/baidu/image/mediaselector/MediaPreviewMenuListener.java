/*
 * Handles picks from the preview activity's menu dialog. Index 0 runs the activity's menu action,
 * other indices do nothing, and the dialog is dismissed after any pick.
 */
package com.baidu.image.mediaselector;

import com.baidu.image.widget.BIMenuDialog;

/**
 * 预览菜单监听
 */
class MediaPreviewMenuListener implements BIMenuDialog.MenuItemListener {
    final MediaPreviewActivity activity;

    MediaPreviewMenuListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(int index) {
        switch(index) {
            case 0: 
                activity.handleMenuAction();
                break;
            default:
                break;
        }

        activity.menuDialog.dismiss();
    }
}
