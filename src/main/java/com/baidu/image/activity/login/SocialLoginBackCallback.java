/*
 * Handles the back key inside the social login SapiWebView: it steps back through page history
 * while possible and closes SocialLoginActivity only once none remains.
 */
package com.baidu.image.activity.login;

import com.baidu.sapi2.SapiWebView;

/**
 * 社交账号登录Webview的退出回调（Webview退出时的返回键）.
 * 
 */
class SocialLoginBackCallback implements SapiWebView.OnBackCallback {
    SocialLoginBackCallback(SocialLoginActivity activity, SapiWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
    final SocialLoginActivity activity;
    final SapiWebView webView;

	@Override
	public void onBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}

}
