/*
 * Handles the cancel-follow click on the search-result pager. It shows the add button again and
 * sends the tag subscription with value "0". For a logged-in user it also morphs the button back
 * into its add form.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.nav.UserManager;

/**
 * 取消关注
 */
class CancelFindClickListener implements View.OnClickListener {
    
    final SearchResultSpecialViewPager pager;
    
    CancelFindClickListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }

    @Override
    public void onClick(View v) {
        pager.addFindButton.setVisibility(View.VISIBLE);
        pager.subscribeTag("0");
        if (UserManager.getInstance().isNormalUser()) {
            // 已经登录过才能取消关注，排除未登录状态取消关注按钮恢复。
            pager.morphToAddButton(pager.addFindButton);
        }
    }

}
