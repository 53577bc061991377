/*
 * Opens the profile of the user captured at construction, which is the logged-in user's own entry
 * from the famous-list response, using the presenter's context.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.UserInfoProtocol;

class FamousUserClickListener implements View.OnClickListener {

    final FamousPersonPresenter presenter;
    final UserInfoProtocol userInfo;

    FamousUserClickListener(FamousPersonPresenter presenter, UserInfoProtocol userInfo) {
        this.presenter = presenter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity.start(presenter.context, userInfo);
    }

}
