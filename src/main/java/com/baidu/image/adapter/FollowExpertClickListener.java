/*
 * Only reports a follow tap on an expert row; it changes no follow state and keeps the context
 * solely for the statistics calls.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

/**
 * Records follow-click statistics. Logged-in users count under one tag plus an extra event; others
 * count under a different tag.
 */
class FollowExpertClickListener implements View.OnClickListener {
    final Context context;

    FollowExpertClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Login state is read at click time, so the same listener counts under the other tag once
        // the user logs in or out. Each tap is counted under exactly one tag.
        if (BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            StatUtil.onEvent(context, NameTagTen.simpleName, "followExpert");
            StatisticsManager.getInstance().recordEvent("seconddaren", "focusclick");
        }else {
            StatUtil.onEvent(context, NameTagEleven.simpleName, "followExpert");
        }
    }
}
