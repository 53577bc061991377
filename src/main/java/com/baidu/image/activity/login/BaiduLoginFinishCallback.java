/*
 * Closes BaiduLoginActivity when the SapiWebView reports that its login flow has finished.
 */
package com.baidu.image.activity.login;

import com.baidu.sapi2.SapiWebView;

/**
 * 百度登录Webview的完成回调（自动销毁）.
 * 
 */
class BaiduLoginFinishCallback implements SapiWebView.OnFinishCallback {
    BaiduLoginFinishCallback(BaiduLoginActivity activity) {
        this.activity = activity;
    }

    final BaiduLoginActivity activity;
	@Override
	public void onFinish() {
		activity.finish();
	}

}
