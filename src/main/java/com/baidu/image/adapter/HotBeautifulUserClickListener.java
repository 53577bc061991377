/*
 * Opens the profile of the user who posted a picture, using the adapter's context and the user
 * info of the picture captured when the row was bound.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.PicProtocol;

class HotBeautifulUserClickListener implements View.OnClickListener {

    final PicProtocol protocol;
    final HotBeautifulPicAdapter adapter;

    HotBeautifulUserClickListener(HotBeautifulPicAdapter adapter,PicProtocol item) {
        this.adapter = adapter;
        this.protocol = item;
    }

    @Override
    public void onClick(View view) {
        UserInfoActivity.start(adapter.context,protocol.getUserInfo());
    }
}
