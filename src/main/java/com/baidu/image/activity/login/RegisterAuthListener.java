/*
 * Authorization listener for RegisterActivity. Whether authorization succeeds or fails, it shows a
 * short toast with the matching message and then closes the activity in both cases.
 */
package com.baidu.image.activity.login;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class RegisterAuthListener extends AuthorizationListener {
	final RegisterActivity activity;

	RegisterAuthListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailed(int resultCode, String resultTitle) {
		Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
