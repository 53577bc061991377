/*
 * Handles a click on the top-picture rank row that FoundPresenter.bindBeautifulRank builds. It
 * logs a stat event, opens HotBeautifulPicActivity with the presenter's context, then reports a
 * discover page event.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.HotBeautifulPicActivity;
import com.baidu.image.constants.stat.StatTags;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class BeautifulPicClickListener implements View.OnClickListener {

    /**
     * Supplies the context used both for the stat call and for starting the activity.
     */
    final FoundPresenter presenter;

    BeautifulPicClickListener(FoundPresenter self) {
        this.presenter = self;
    }

    @Override
    public void onClick(final View v) {
        StatUtil.onEvent(presenter.context, StatTags.TAG, "picChart");
        presenter.context.startActivity(new Intent(presenter.context, HotBeautifulPicActivity.class));
        ImageStatisticsManager.getInstance().reportPageEventSimple("discover", "topimgclick");
    }
}
