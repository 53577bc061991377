/*
 * Forwards the account library's share-received callback to the application, which re-initializes
 * its account setup in response.
 */
package com.baidu.image;

import com.baidu.sapi2.SapiAccountManager;

class ReceiveShareAdapter implements SapiAccountManager.ReceiveShareListener {
	final BaiduImageApplication application;

	ReceiveShareAdapter(BaiduImageApplication application) {
		this.application = application;
	}

	@Override
	public void onReceiveShare() {
		this.application.initSapiAccount();
	}
}
