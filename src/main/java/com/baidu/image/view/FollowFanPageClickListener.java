/*
 * On click, asks the pager to subscribe the tag with flag "1". For a logged-in user only, it also
 * logs two statistics events and switches the add/find button into its loading look.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class FollowFanPageClickListener implements View.OnClickListener {
    final SearchResultSpecialViewPager pager;

    FollowFanPageClickListener(SearchResultSpecialViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {
        // subscribeTag runs even when no user is logged in; only the statistics and the button
        // change depend on login.
        pager.subscribeTag("1");
        if (BaiduImageApplication.getInstance().getLoginManager().isLoggedIn()) {
            StatUtil.onEvent(pager.context,
                    NameTagTwo.simpleName,
                    "followFanPage");
            StatisticsManager.getInstance().recordEvent("circle",
                    "subscribe");
            pager.morphToLoading(pager.addFindButton);
        }
    }
}
