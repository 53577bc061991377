/*
 * Login-result listener for WXEntryActivity. On success it marks the login done, brings back the
 * recorded login screen when one is set, and then closes the activity; on failure it only closes
 * it.
 */
package com.baidu.image.wxapi;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * 微信登录授权回调：成功后回到发起登录的页面.
 */
class AuthorizationCallback extends AuthorizationListener {
    final WXEntryActivity activity;

    AuthorizationCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.loginDone = true;
        if (WXEntryActivity.loginComponent != null) {
            Intent intent = new Intent();
            intent.setComponent(WXEntryActivity.loginComponent);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen and drops the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @Override
    public void onFailed(int resultCode, String resultMsg) {
        activity.finish();
    }
}
