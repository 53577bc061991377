/*
 * On click, makes the add/find button visible and asks the pager to subscribe the tag with flag
 * "0". For a logged-in user only, it also morphs that button back into its add look.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.BaiduImageApplication;

class ShowSubscribeClickListener implements View.OnClickListener {
    final SearchResultSpecialViewPager pager;

    ShowSubscribeClickListener(SearchResultSpecialViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {
        pager.addFindButton.setVisibility(View.VISIBLE);
        pager.subscribeTag("0");
        if (BaiduImageApplication.getInstance().getLoginManager().isLoggedIn()) {
            pager.morphToAddButton(pager.addFindButton);
        }
    }
}
