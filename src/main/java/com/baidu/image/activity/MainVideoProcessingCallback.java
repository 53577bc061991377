/*
 * Answers video processing's permission check with UserHelper.isLongVideo on UserManager's current
 * user info. This is the same test MainBirecorderCallback uses, evaluated on every call.
 */
package com.baidu.image.activity;

import com.baidu.image.nav.UserManager;
import com.baidu.image.model.UserHelper;
import com.baidu.video.processing.VideoProcessConfig;

/**
 * 视频处理的长视频权限检查回调
 *
 */

class MainVideoProcessingCallback implements VideoProcessConfig.PermissionCallback {

    final /* synthetic */ MainActivity activity;

    @Override
    public boolean check() {
        return UserHelper.isLongVideo(UserManager.getInstance().getUserInfo());
    }

    MainVideoProcessingCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }
}
