/*
 * Opens the gift contribution list page for the shown video in a web screen, or shows a login
 * dialog first.
 */
package com.baidu.image.detail;

import android.content.Context;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.activity.NormalWebActivity;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.utils.UiUtils;

class ContributionListClickListener implements View.OnClickListener {

    final ImageDetailHeader fragment;

    final Context context;

    ContributionListClickListener(ImageDetailHeader fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Any user that UserManager does not report as normal gets the login dialog and no page.
        if (!UserManager.getInstance().isNormalUser()) {
            UiUtils.createLoginDialog(context).show();
        } else {
            // The page URL is built from the picture author's uid and the video id, so the picture
            // must carry both user info and a video.
            NormalWebActivity.start(
                    context,
                    EServerApi.getContributList(fragment.picProtocol.getUserInfo().getUid(), fragment.picProtocol
                            .getVideo().getVideoId()), context.getString(R.string.gift_contribution_list), -1);
        }
    }

}
