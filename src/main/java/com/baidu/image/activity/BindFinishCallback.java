/*
 * When the web binding flow finishes, starts an operation that updates the mobile number,
 * reporting to the activity's subscriber, and shows a progress dialog.
 */
package com.baidu.image.activity;

import com.baidu.image.operation.UpdateMobileOperation;
import com.baidu.image.widget.BIProgressDialog;
import com.baidu.sapi2.SapiWebView;

class BindFinishCallback implements SapiWebView.OnFinishCallback {

	final BindWidgetActivity activity;
	
	BindFinishCallback(BindWidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		UpdateMobileOperation operation = new UpdateMobileOperation();
		operation.bindRequester(activity.updateMobileSubscriber);
		operation.execute();

		// The dialog is stored on the activity so the response subscriber can dismiss it later;
		// touches outside it don't cancel it.
		activity.progressDialog = new BIProgressDialog(activity);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.show();
	}
}
