/*
 * Handles a tap on the top-picture row: logs a picChart event, opens the full picture ranking
 * screen through the presenter's context, then records the discover click. As with the other
 * ranking rows, the second statistics record comes after the launch.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.HotBeautifulPicActivity;
import com.baidu.image.config.stat.SimpleName;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class TopPicClickListener implements View.OnClickListener {
    final FoundPagePresenter presenter;

    TopPicClickListener(FoundPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(this.presenter.context, SimpleName.simpleName, "picChart");
        this.presenter.context.startActivity(new Intent(this.presenter.context, HotBeautifulPicActivity.class));
        StatisticsManager.getInstance().recordEvent("discover", "topimgclick");
    }
}
