/*
 * Handles a tap on the hot-search row: logs a searchChart event, opens the full search ranking
 * screen through the presenter's context, then records the discover click. As with the other
 * ranking rows, the second statistics record comes after the launch.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.HotSearchActivity;
import com.baidu.image.config.stat.SimpleName;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class TopSearchClickListener implements View.OnClickListener {
    final FoundPagePresenter presenter;

    TopSearchClickListener(FoundPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(this.presenter.context, SimpleName.simpleName, "searchChart");
        this.presenter.context.startActivity(new Intent(this.presenter.context, HotSearchActivity.class));
        StatisticsManager.getInstance().recordEvent("discover", "topsearchclick");
    }
}
