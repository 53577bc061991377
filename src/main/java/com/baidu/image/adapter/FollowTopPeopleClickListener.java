/*
 * Click handler that records a follow-top-people statistic when its view is tapped. It reads the
 * context from the adapter it was built with and sends one of two events, depending on the current
 * user's type.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.statistics.events.NormalUserFollowEvent;
import com.baidu.image.statistics.events.OtherUserFollowEvent;

class FollowTopPeopleClickListener implements View.OnClickListener {

    final RedPersonAdapter adapter;

    FollowTopPeopleClickListener(RedPersonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Normal users get only the StatUtil event; all other users also get a "focusclick" page
        // event reported on the "toppeople" page.
        if(UserManager.getInstance().isNormalUser()) {
            StatUtil.onEvent(adapter.context, NormalUserFollowEvent.id, "followTopPeople");
        }
        else {
            StatUtil.onEvent(adapter.context, OtherUserFollowEvent.id, "followTopPeople");
            ImageStatisticsManager.getInstance().reportPageEventSimple("toppeople", "focusclick");
        }
    }
}
