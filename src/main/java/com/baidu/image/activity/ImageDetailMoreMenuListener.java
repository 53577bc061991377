package com.baidu.image.activity;

import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.widget.BIMenuDialog;

/**
 * 更多按钮点击事件.
 */
class ImageDetailMoreMenuListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailActivity activity;
    ImageDetailMoreMenuListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // Item 0 downloads the current picture and item 1 opens the complaint dialog. The menu is dismissed
        // for every index, unknown ones included.
        switch (index) {
            case 0:
                AtlasPicModel picModel = activity.pagerAdapter.getPic(activity.currentIndex);
                activity.downloadPic(picModel);
                break;
            case 1:
                activity.getComplaintDialog().show();
                break;
            default:
                break;
        }
        activity.moreMenuDialog.dismiss();
    }
}
