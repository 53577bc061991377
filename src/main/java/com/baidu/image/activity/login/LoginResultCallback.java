/*
 * Receives the result of loading the signed-in user into the app. On success it leaves the login
 * screen and may show the check-in popup. On error it shows a toast chosen by the error type. Both
 * paths first dismiss the progress dialog and end by posting a UserLoginEvent on the framework
 * settings bus, true for success and false for error, so listeners learn the outcome either way.
 */
package com.baidu.image.activity.login;

import com.baidu.image.R;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.webbridge.imghandler.BdImgJsInteration;

class LoginResultCallback implements UserManager.UserStateListener {
    final UserInfoCallback userInfoCallback;
    LoginResultCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onSuccess() {
        UiUtils.dismissDialog();
        userInfoCallback.loginActivity.skipLogin();
        // A loginType of -1 skips the check-in popup, and any other value shows it.
        if(userInfoCallback.loginActivity.loginType != -1)
            userInfoCallback.loginActivity.showCheckinesPopup();
        BdImgJsInteration.UserLoginEvent userLoginEvent = new BdImgJsInteration.UserLoginEvent(true);
        FrameworkManager.getInstance().getSettings().post(userLoginEvent);
    }

    @Override
    public void onError(UserManager.UserStateListener.UserError error) {
        UiUtils.dismissDialog();
        switch (error) {
            case NetworkError:
                UiUtils.showNetErrorToast(userInfoCallback.loginActivity);
                break;
            case ForbiddenUser:
                UiUtils.postShowToast(R.string.str_user_forbidden);
                break;
            // Errors other than the two named cases fall back to the network-error toast.
            default:
                UiUtils.showNetErrorToast(userInfoCallback.loginActivity);
                break;
        }
        BdImgJsInteration.UserLoginEvent userLoginEvent = new BdImgJsInteration.UserLoginEvent(false);
        FrameworkManager.getInstance().getSettings().post(userLoginEvent);
    }
}
