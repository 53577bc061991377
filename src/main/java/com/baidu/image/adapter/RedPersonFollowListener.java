/*
 * Records statistics when a follow control in RedPersonAdapter is clicked; this listener performs
 * no follow action itself. Logged-in users log a NameTagTen event, while others log a
 * NameTagEleven event plus a "toppeople"/"focusclick" event in StatisticsManager.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class RedPersonFollowListener implements View.OnClickListener {

    final RedPersonAdapter adapter;

    RedPersonFollowListener(RedPersonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        boolean isLoggedIn = BaiduImageApplication.getInstance()
                .getUserManager().isLoggedIn();
        if (isLoggedIn) {
            StatUtil.onEvent(adapter.context, NameTagTen.simpleName,
                    "followTopPeople");
        } else {
            StatUtil.onEvent(adapter.context, NameTagEleven.simpleName,
                    "followTopPeople");
            StatisticsManager.getInstance().recordEvent("toppeople",
                    "focusclick");
        }
    }
}
