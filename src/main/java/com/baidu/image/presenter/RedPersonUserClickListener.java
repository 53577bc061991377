/*
 * Opens the user info screen for the user record passed in at construction, using the presenter's
 * context; RedPersonPresenter attaches it to the header's personal area with the viewer's own
 * record.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.UserInfoProtocol;

class RedPersonUserClickListener implements View.OnClickListener {
    final RedPersonPresenter presenter;
    final UserInfoProtocol protocol;

    RedPersonUserClickListener(RedPersonPresenter presenter, UserInfoProtocol protocol) {
        this.presenter = presenter;
        this.protocol = protocol;
    }

    public void onClick(View v) {
        UserInfoActivity.start(presenter.context, protocol);
    }
}
