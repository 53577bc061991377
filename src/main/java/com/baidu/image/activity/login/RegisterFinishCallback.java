/*
 * Finish callback for the registration web view. When the web flow reports that it is done,
 * RegisterActivity is closed.
 */
package com.baidu.image.activity.login;

import com.baidu.sapi2.SapiWebView;

class RegisterFinishCallback implements SapiWebView.OnFinishCallback {
	final RegisterActivity activity;

	RegisterFinishCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
