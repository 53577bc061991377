/*
 * Forwards the back action of the account web view to the bind activity's own back handling.
 */
package com.baidu.image.activity;

import com.baidu.sapi2.SapiWebView;

class BindBackCallback implements SapiWebView.OnBackCallback {

	final BindWidgetActivity activity;
	
	BindBackCallback(BindWidgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBack() {
		activity.handleBack();
	}
	
}
