/*
 * Reacts to the more-options menu of the personal pager: item 0 opens the complaint dialog, and
 * every choice closes the menu dialog.
 */
package com.baidu.image.view;

import com.baidu.image.widget.BIMenuDialog;

/**
 * 处理举报菜单选项的监听类
 */
class ComplaintMenuListener implements BIMenuDialog.MenuItemListener {

    final PersonalParallaxViewPager pager;

    ComplaintMenuListener(PersonalParallaxViewPager parent){
        this.pager = parent;
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 is the complaint entry; the complaint dialog is shown before the menu is
        // dismissed.
        switch (position) {
            case 0: // 举报
                pager.getComplaintDialog().show();
                pager.moreDialog.dismiss();
                break;
            default:
                pager.moreDialog.dismiss();
                break;
        }
    }
}
