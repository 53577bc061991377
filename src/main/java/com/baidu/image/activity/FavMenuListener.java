/*
 * Acts on the favourite menu's choice in the detail page, and closes the dialog whatever index was
 * tapped.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

/**
 * 收藏菜单: item 0 downloads the picture, item 1 adds or cancels the favourite.
 */
class FavMenuListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailActivity activity;

    FavMenuListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        if (index == 0) {
            // Downloads the picture the pager is showing now.
            activity.downloadPic(activity.pagerAdapter.getPic(activity.currentIndex));
        } else if (index == 1) {
            // Reuses the favourite button's own click handling instead of sending the request
            // here.
            activity.mFavImageView.performClick();
        }
        activity.favMenuDialog.dismiss();
    }
}
