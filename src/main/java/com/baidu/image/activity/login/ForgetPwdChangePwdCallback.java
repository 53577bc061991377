/*
 * After the SapiWebView reports a successful password change, shows a short toast with the
 * sapi_change_pwd_success string and closes ForgetPwdActivity.
 */
package com.baidu.image.activity.login;

import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.sapi2.SapiWebView;

/**
 * 忘记密码Webview的更改密码回调（修改密码成功）.
 * 
 */
class ForgetPwdChangePwdCallback implements SapiWebView.ChangePwdCallback {
    ForgetPwdChangePwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    final ForgetPwdActivity activity;
	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.sapi_change_pwd_success, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
