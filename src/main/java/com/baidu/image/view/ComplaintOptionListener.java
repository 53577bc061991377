/*
 * Handles a tap on one complaint reason. It logs a stat event that depends on the login state,
 * sends the chosen reason through the personal pager, and then closes the complaint dialog.
 */
package com.baidu.image.view;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.stat.events.ComplaintStat;
import com.baidu.image.widget.BIMenuDialog;

/**
 * 处理各个举报选项响应的点击事件
 */
class ComplaintOptionListener implements BIMenuDialog.MenuItemListener {
    
    final PersonalParallaxViewPager pager;
    final String[] options;

    ComplaintOptionListener(PersonalParallaxViewPager parent, String[] complaints){
        pager = parent;
        options = complaints;
    }
    
    @Override
    public void onItemClick(int position) {
        
        // Logged-in users are counted under jubaoV and others under jubaoX. This happens before
        // the range check, so every tap is counted.
        if(UserManager.getInstance().isNormalUser()){
            StatUtil.onEvent(BaiduImageApplication.getInstance(),
                    ComplaintStat.tag, "jubaoV");
        } else {
            StatUtil.onEvent(BaiduImageApplication.getInstance(),
                    ComplaintStat.tag, "jubaoX");
        }
        
        // A position outside options sends nothing, but the dialog is still dismissed.
        if (position >= 0 && position < options.length) {
            String reason = options[position];
            pager.sendComplaint(reason);
        }
        pager.complaintDialog.dismiss();
    }
}
