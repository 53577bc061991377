/*
 * Closes ForgetPwdActivity when the SapiWebView signals that its flow has finished.
 */
package com.baidu.image.activity.login;

import com.baidu.sapi2.SapiWebView;

/**
 * 忘记密码Webview的完成回调（自动销毁）.
 * 
 */
class ForgetPwdFinishCallback implements SapiWebView.OnFinishCallback {
    ForgetPwdFinishCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    final ForgetPwdActivity activity;
	@Override
	public void onFinish() {
		activity.finish();
	}
}
