/*
 * Password-change callback for the forgotten-password web flow. On success it shows the localized
 * success toast and then closes ForgetPwdActivity.
 */
package com.baidu.image.activity.login;

import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.sapi2.SapiWebView;

class ForgetPwdChangeCallback implements SapiWebView.ChangePwdCallback {
	final ForgetPwdActivity activity;

	ForgetPwdChangeCallback(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.sapi_change_pwd_success, Toast.LENGTH_SHORT).show();
        activity.finish();
	}
}
