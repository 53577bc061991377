/*
 * Receives the account SDK's user-info lookup for LoginActivity. On success it builds a
 * UserInfoPresenter from the device id, avatar and display name, stores it on the activity and
 * loads it, and LoginResultCallback reports the outcome. An expired BDUSS or a failed lookup both
 * log out through logoutAndResume. The casts assume every result is a GetUserInfoResult, and
 * onStart and onFinish do nothing.
 */
package com.baidu.image.activity.login;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.DeviceInfoUtil;
import com.baidu.image.presenter.UserInfoPresenter;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UserInfoCallback extends GetUserInfoCallback {
    final LoginActivity loginActivity;
    UserInfoCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        handleBdussExpired((GetUserInfoResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        handleFailure((GetUserInfoResult) result);
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleUserInfo((GetUserInfoResult) result);
    }

    @Override
    public void onFinish() {
    }

    public void handleBdussExpired(GetUserInfoResult result) {
        loginActivity.logoutAndResume();
    }

    public void handleUserInfo(final GetUserInfoResult result) {
        String displayName;
        String avatar = result.portrait;
        // The avatar defaults to result.portrait. When there is a session, a social account uses
        // the session's social portrait instead, while any other account keeps result.portrait.
        if (SapiAccountManager.getInstance().getSession() != null) {
            displayName = SapiAccountManager.getInstance().getSession().getSocialPortrait();
            if (!SapiAccountManager.getInstance().getSession().isSocialAccount())
                displayName = result.portrait;
            avatar = displayName;
        }
        // LoginResultCallback reaches the activity through this callback's loginActivity field.
        loginActivity.loginFlowPresenter = new UserInfoPresenter(DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance()), Integer.valueOf(0),
                avatar, result.displayname,
                new LoginResultCallback(UserInfoCallback.this));
        loginActivity.loginFlowPresenter.load();
    }

    public void handleFailure(GetUserInfoResult result) {
        loginActivity.logoutAndResume();
    }
}
