/*
 * Closes SocialLoginActivity when the SapiWebView reports that its flow has finished.
 */
package com.baidu.image.activity.login;

import com.baidu.sapi2.SapiWebView;

/**
 * 社交账号登录Webview的完成回调（自动销毁）.
 * 
 */
class SocialLoginFinishCallback implements SapiWebView.OnFinishCallback {
    SocialLoginFinishCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }

    final SocialLoginActivity activity;
	@Override
	public void onFinish() {
		activity.finish();
	}

}
