/*
 * Receives the SAPI user info request made after login and continues the flow. On success it picks
 * a portrait URL and starts a UserInfoPresenter, whose LoginPortraitCallback finishes navigation.
 * On failure or an expired session it only closes the loading dialog. The presenter is kept in
 * activity.loginFlowPresenter.
 */
package com.baidu.image.activity.login;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.DeviceInfoUtil;
import com.baidu.image.presenter.UserInfoPresenter;
import com.baidu.image.utils.UiUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

/**
 * 登录后的用户信息回调.
 * 
 */
class LoginUserInfoCallback extends GetUserInfoCallback {
    LoginUserInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
	public void onBdussExpired(SapiResult sapiResult) {
		// Each callback casts the generic SapiResult to GetUserInfoResult before handing it on.
		GetUserInfoResult result = (GetUserInfoResult) sapiResult;
		dismissLoadingOnExpired(result);
	}

	@Override
	public void onFailure(SapiResult sapiResult) {
		GetUserInfoResult result = (GetUserInfoResult) sapiResult;
		dismissLoadingOnFailure(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(SapiResult sapiResult) {
		GetUserInfoResult result = (GetUserInfoResult) sapiResult;
		loadPortrait(result);
	}

	@Override
	public void onFinish() {
	}
    public void dismissLoadingOnExpired(GetUserInfoResult result) {
        UiUtils.dismissDialog();
    }

    public void loadPortrait(GetUserInfoResult result) {
        // The URL starts as the result's portrait. If a session exists, its social portrait is
        // used, but only for a social account; any other account falls back to result.portrait.
        String url = result.portrait;
        if (SapiAccountManager.getInstance().getSession() != null) {
            url = SapiAccountManager.getInstance().getSession().getSocialPortrait();
            if (!SapiAccountManager.getInstance().getSession().isSocialAccount()) {
                url = result.portrait;
            }
        }
        activity.loginFlowPresenter = new UserInfoPresenter(
                DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance()), 0, url,
                result.displayname, new LoginPortraitCallback(this));
        activity.loginFlowPresenter.load();
    }

    public void dismissLoadingOnFailure(GetUserInfoResult result) {
        UiUtils.dismissDialog();
    }

 
}
