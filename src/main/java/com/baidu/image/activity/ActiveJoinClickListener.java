package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

/**
 * Logs a stat event keyed by login state, then calls startTakePicture.
 */
class ActiveJoinClickListener implements View.OnClickListener {
    final ActiveActivity activity;

    ActiveJoinClickListener(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks while loading do nothing: no stat event and no startTakePicture.
        if (activity.getPresenter().isLoading()) {
            return;
        }
        // Only the stat tag depends on login state; both paths start the join.
        if (BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            StatUtil.onEvent(activity, NameTagTen.simpleName, "ActivityFigure");
        } else {
            StatUtil.onEvent(activity, NameTagEleven.simpleName, "ActivityFigure");
        }
        activity.startTakePicture();
    }
}
