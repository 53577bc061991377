/*
 * Handles a tap on the famous-user row: logs a userChart event, opens the full user ranking screen
 * through the presenter's context, then records the discover click. Unlike the hot tag listener,
 * the second statistics record comes after the launch.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.HotPersonActivity;
import com.baidu.image.config.stat.SimpleName;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class TopPersonClickListener implements View.OnClickListener {
    final FoundPagePresenter presenter;

    TopPersonClickListener(FoundPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(this.presenter.context, SimpleName.simpleName, "userChart");
        this.presenter.context.startActivity(new Intent(this.presenter.context, HotPersonActivity.class));
        StatisticsManager.getInstance().recordEvent("discover", "toppeopleclick");
    }
}
