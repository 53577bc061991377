/*
 * Delegates the back event of the password recovery SapiWebView to
 * ForgetPwdActivity.goBackOrFinish.
 */
package com.baidu.image.activity.login;

import com.baidu.sapi2.SapiWebView;

/**
 * 忘记密码Webview的退出回调（Webview退出时的返回键）.
 * 
 */
class ForgetPwdBackCallback implements SapiWebView.OnBackCallback {
    ForgetPwdBackCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    final ForgetPwdActivity activity;
	@Override
	public void onBack() {
		activity.goBackOrFinish();
	}

}
