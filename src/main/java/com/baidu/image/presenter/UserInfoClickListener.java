/*
 * Opens UserInfoActivity for the user captured at construction, using the context field of the
 * ActiveJoinUserPresenter it was created with.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.UserInfoProtocol;

class UserInfoClickListener implements View.OnClickListener {

    final ActiveJoinUserPresenter presenter;
    final UserInfoProtocol userInfo;

    UserInfoClickListener(ActiveJoinUserPresenter presenter, UserInfoProtocol userInfo) {

        this.presenter = presenter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        UserInfoActivity.start(presenter.context, userInfo);
    }
}
