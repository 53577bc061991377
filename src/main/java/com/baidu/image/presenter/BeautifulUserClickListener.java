/*
 * Opens the profile of the head picture's author when the user area is tapped, after logging the
 * visit to both statistics systems. The picture is fixed at construction, and the presenter
 * supplies only the context.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.config.stat.StatEvents;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.PicProtocol;

class BeautifulUserClickListener implements View.OnClickListener {

    final BeautifulPicPresenter presenter;
    final PicProtocol picProtocol;

    BeautifulUserClickListener(BeautifulPicPresenter presenter, PicProtocol picProtocol) {
        this.presenter = presenter;
        this.picProtocol = picProtocol;
    }

    @Override
    public void onClick(View v) {
        StatUtil.onEvent(presenter.context, StatEvents.TOP_LIST, "visitTopImage");
        StatisticsManager.getInstance().recordEvent("topimg", "personclick");
        UserInfoActivity.start(presenter.context, picProtocol.getUserInfo());
    }

}
