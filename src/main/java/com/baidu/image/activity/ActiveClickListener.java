/*
 * Handles a tap on the activity page's figure: while the presenter is loading the tap is ignored,
 * otherwise it records a statistics event and starts taking a picture. The event carries the tag
 * "ActivityFigure" under the login or guest statistics ID, depending on whether a user is logged
 * in.
 */
package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.nav.UserManager;
import com.baidu.image.config.stat.ActiveGuestStat;
import com.baidu.image.config.stat.ActiveLoginStat;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 活动页点击监听器，按登录状态打点后执行操作
 *
 */

class ActiveClickListener implements View.OnClickListener {

    final /* synthetic */ ActiveActivity activity;

    ActiveClickListener(ActiveActivity activeActivity) {
        activity = activeActivity;
    }

    @Override
    public void onClick(View v) {
        // A tap during loading does nothing at all, not even statistics.
        if (!activity.getPresenter().isLoading()) {
            if (UserManager.getInstance().isLoggedIn()) {
                StatUtil.onEvent(activity, ActiveLoginStat.ID, "ActivityFigure");
            } else {
                StatUtil.onEvent(activity, ActiveGuestStat.ID, "ActivityFigure");
            }
            // Runs after the event is recorded, whichever ID was used.
            activity.startTakePicture();
        }
    }
}
