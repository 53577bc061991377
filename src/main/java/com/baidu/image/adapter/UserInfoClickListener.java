/*
 * Click handler that opens the user page of one picture's uploader in HotPicAdapter, using the
 * adapter's context and that picture's user info.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.PicProtocol;

class UserInfoClickListener implements View.OnClickListener {
    final HotPicAdapter adapter;
    final PicProtocol protocol;

    UserInfoClickListener(HotPicAdapter hotPicAdapter, PicProtocol item) {
        this.adapter = hotPicAdapter;
        this.protocol = item;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity.start(adapter.context, protocol.getUserInfo());
    }

}
