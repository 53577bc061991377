/*
 * Starts a follow request when a VIP entry is clicked. The listener holds the adapter, the row
 * position and an image view. It passes itself and the current user model to
 * VipFollowRequestFactory, then runs the request through RequestDialogExecutor with a
 * FollowSuccessCallback built from itself.
 */
package com.baidu.image.adapter;

import android.view.View;
import android.widget.ImageView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.model.UserModel;
import com.baidu.image.view.RequestDialogExecutor;

class FoundVipClickListener implements View.OnClickListener {
    final FoundVipAdapter adapter;
    final int position;
    final ImageView imageView;

    FoundVipClickListener(FoundVipAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        UserModel userModel = BaiduImageApplication.getInstance().getUserManager().getUserModel();
        // With no user model the click is ignored, because building the request reads the current
        // user's uid.
        if (userModel != null) {
            RequestDialogExecutor requestController = new RequestDialogExecutor<>(adapter.context,
                    new VipFollowRequestFactory(this, userModel));
            requestController.setEventHandler(new FollowSuccessCallback(this));
            requestController.execute();
        }
    }
}
