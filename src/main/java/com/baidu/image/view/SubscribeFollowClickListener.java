/*
 * Handles the follow click on the search-result pager. It always sends the tag subscription with
 * value "1". For a logged-in user it also records two stat events and morphs the add button into
 * its loading state.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.stat.events.FollowStat;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 关注
 */
class SubscribeFollowClickListener implements View.OnClickListener {
    
    final SearchResultSpecialViewPager pager;
    
    SubscribeFollowClickListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }
    
    @Override
    public void onClick(View v) {
        pager.subscribeTag("1");
        // Users who are not logged in skip the stats and the loading morph, even though
        // subscribeTag has already been called.
        if (UserManager.getInstance().isNormalUser()) {
            // 已经登录过才能关注
            StatUtil.onEvent(pager.context, FollowStat.tag,
                    "followFanPage");
            ImageStatisticsManager.getInstance().reportPageEventSimple(
                    "circle", "subscribe");
            pager.morphToLoading(pager.addFindButton);
        }
    }
}
