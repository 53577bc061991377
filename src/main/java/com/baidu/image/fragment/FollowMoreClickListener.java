/*
 * Handles taps on the follow feed's "more" control. It records a "focus"/"moreclik" event with
 * StatisticsManager, then records a StatUtil event whose tag class and event name depend on login
 * state, and finally opens InvotationActivity from the fragment's activity.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.InvotationActivity;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class FollowMoreClickListener implements View.OnClickListener {
    final HomeFollowListFragment fragment;

    FollowMoreClickListener(HomeFollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().recordEvent("focus", "moreclik");
        // Login state is read at click time, so the same control reports under NameTagTen when
        // logged in and under NameTagEleven otherwise.
        boolean logined = BaiduImageApplication.getInstance().getLoginManager().isLoggedIn();

        if (logined) {
            StatUtil.onEvent(fragment.getActivity(), NameTagTen.simpleName,
                    "clickAllRecommend");
        } else {
            StatUtil.onEvent(fragment.getActivity(), NameTagEleven.simpleName,
                    "ckickAllRecommend");
        }
        // Runs in both branches, after both statistics calls.
        InvotationActivity.start(fragment.getActivity());

    }
}
