/*
 * On a tap, this records two statistics events: a StatUtil "visitTopImage" event under
 * TagHolderB.tag and a "topimg"/"personclick" page event. It then opens the user info screen for
 * the uploader of the picture passed in at construction.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.b.b.TagHolderB;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.PicProtocol;

class TopPicUserClickListener implements View.OnClickListener {
    final TopPicPresenter presenter;
    final PicProtocol protocol;

    TopPicUserClickListener(TopPicPresenter presenter, PicProtocol protocol) {
        this.presenter = presenter;
        this.protocol = protocol;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(presenter.context, TagHolderB.tag, "visitTopImage");
        ImageStatisticsManager.getInstance().reportPageEventSimple("topimg", "personclick");
        UserInfoActivity.start(presenter.context, protocol.getUserInfo());
    }
}
