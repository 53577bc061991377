/*
 * Opens the gift contribution list for the user shown in the personal header and records a page
 * event for the click.
 */
package com.baidu.image.view;

import android.app.Activity;
import android.view.View;

import com.baidu.image.activity.giftcontributionlist.UserInfoGiftContributionListActivity;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

/**
 * 收益点击监听类
 */
class IncomeListClickListener implements View.OnClickListener {

    final PersonalHeaderView header;

    IncomeListClickListener(PersonalHeaderView headerView) {
        header = headerView;
    }

    @Override
    public void onClick(View v) {
        // The launch needs an Activity context, loaded user info and a non-null wealth entry.
        // Otherwise the click does nothing and no event is reported.
        if (header.context instanceof Activity && header.userInfo != null
                && header.userInfo.getWealth() != null) {
            UserInfoGiftContributionListActivity.launch((Activity) header.context,
                    header.userInfo.getUid());

            // 统计
            ImageStatisticsManager.getInstance().reportPageEventSimple(
                    "person", "incomelistclick");
        }
    }
}
