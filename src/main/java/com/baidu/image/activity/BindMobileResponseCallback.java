/*
 * Handles the reply to the mobile update started when binding finishes. A failure code or an empty
 * mobile shows a failure toast and closes the screen. On success it stores the new number, closes
 * the progress dialog and opens the friends relation screen.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.updatemobile.UpdateMobileResponse;
import com.baidu.image.utils.UiUtils;

class BindMobileResponseCallback extends EventSubscriber<UpdateMobileResponse> {

	final BindWidgetActivity activity;
	
	BindMobileResponseCallback(BindWidgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onEvent(UpdateMobileResponse event) {
		if (event.getCode() != EProtocolCode.Success.getCode() || TextUtils.isEmpty(event.getData().getMobile())) {
			UiUtils.makeToast(activity, activity.getString(R.string.str_operation_failed), true);
			activity.finish();
			return;
		} else {
			UserManager.getInstance().setMobile(event.getData().getMobile());
			// The null check covers a reply that arrives when no progress dialog was created.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.startActivity(new Intent(activity, FriendsRelationActivity.class));
			activity.finish();
		}
	}

}
