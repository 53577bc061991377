/*
 * Decides whether the media selector lets the current user continue, using UserHelper.isUrlUpload
 * on UserManager's current user info. The check is made fresh on every call.
 */
package com.baidu.image.activity;

import com.baidu.image.nav.UserManager;
import com.baidu.image.mediaselector.ConfirmHolder.Checker;
import com.baidu.image.model.UserHelper;

/**
 * 媒体选择的用户权限检查回调
 *
 */

class MainMediaSelectorCallback implements Checker {

    final /* synthetic */ MainActivity activity;

    MainMediaSelectorCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public boolean isAllowed() {
        return UserHelper.isUrlUpload(UserManager.getInstance().getUserInfo());
    }
}
