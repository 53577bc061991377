package com.baidu.image.adapter;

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
class FollowClickListener2 implements View.OnClickListener {
    final FoundVipAdapter2 owner;

    FollowClickListener2(FoundVipAdapter2 adapter2) {
        owner = adapter2;
    }

    @Override
    public void onClick(View view) {
        if (BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            StatUtil.onEvent(owner.context, NameTagTen.simpleName, "followExpert");
            StatisticsManager.getInstance().recordEvent("seconddaren", "focusclick");
        }else {
            StatUtil.onEvent(owner.context, NameTagEleven.simpleName, "followExpert");
        }
    }
}
