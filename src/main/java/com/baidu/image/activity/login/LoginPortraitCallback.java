/*
 * Finishes the login flow once UserInfoPresenter reports the user's state, closing the progress
 * dialog first. An empty tags value in the UserManager's user info marks a first login and opens
 * tag choice through onRightButtonClick. Otherwise tagChoiceDone selects result 0 or RESULT_OK for
 * navigateAfterLogin.
 */
package com.baidu.image.activity.login;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.UiUtils;

/**
 * 头像加载完成后的回调.
 * 
 */
class LoginPortraitCallback implements UserManager.UserStateListener {
    LoginPortraitCallback(LoginUserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    final LoginUserInfoCallback userInfoCallback;

    @Override
    public void onSuccess() {
        UiUtils.dismissDialog();
        if (TextUtils.isEmpty(BaiduImageApplication.getInstance().getUserManager().getUserInfoProtocol().getTags())) {
            // 首次登录-选择标签.
            userInfoCallback.activity.onRightButtonClick();
        } else {
            // 已选择标签
            if (!userInfoCallback.activity.tagChoiceDone) {
                LoginActivity.navigateAfterLogin(userInfoCallback.activity, 0);
            } else {
                LoginActivity.navigateAfterLogin(userInfoCallback.activity, Activity.RESULT_OK);
            }

        }
    }

    @Override
    public void onError(UserManager.UserStateListener.UserError error) {
        // Any error only closes the dialog and shows a network error toast, leaving the user on
        // LoginActivity.
        UiUtils.dismissDialog();
        UiUtils.showNetErrorToast(userInfoCallback.activity);
    }
    
}
