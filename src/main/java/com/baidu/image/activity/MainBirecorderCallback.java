/*
 * Answers the recorder feature's condition check with whether the current user's info passes
 * UserHelper.isLongVideo. The answer is computed fresh on each call, from UserManager's current
 * user.
 */
package com.baidu.image.activity;

import com.baidu.image.nav.UserManager;
import com.baidu.image.birecorder.feature.FeatureFlags;
import com.baidu.image.model.UserHelper;

/**
 * 录制的长视频权限检查回调
 *
 */

class MainBirecorderCallback implements FeatureFlags.Condition {

    /**
     * Stored but not read by check.
     */
    final /* synthetic */ MainActivity activity;

    MainBirecorderCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public boolean check() {
        return UserHelper.isLongVideo(UserManager.getInstance().getUserInfo());
    }
}
