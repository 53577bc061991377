/*
 * Account-service callback for a user info request made by the personal fragment. Success results
 * are cast and passed to handleSuccess, which fills in only the name and avatar missing from the
 * app's own profile protocol. It then uploads them with the current user's id through a login
 * upload operation. Expired-session and failure results go to handlers with empty bodies, and
 * start and finish take no action.
 */
package com.baidu.image.fragment;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.operation.LoginUploadOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UserInfoCallback extends GetUserInfoCallback {

	final PersonalNewFragment fragment;
	final UserInfoProtocol protocol;

	UserInfoCallback(PersonalNewFragment thefragment, UserInfoProtocol theProtocol) {
		fragment = thefragment;
		protocol = theProtocol;
	}
	@Override
	public void onBdussExpired(SapiResult sapiResult) {
		handleBdussExpired((GetUserInfoResult) sapiResult);
	}

	@Override
	public void onFailure(SapiResult sapiResult) {
		handleFailure((GetUserInfoResult) sapiResult);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(SapiResult sapiResult) {
		handleSuccess((GetUserInfoResult) sapiResult);
	}

	@Override
	public void onFinish() {
	}

	public void handleBdussExpired(GetUserInfoResult getUserInfoResult) {
		
	}

	/**
	 * Fields the protocol already has stay null. For example, a stored name with no portrait sends
	 * a null nickname and a new avatar.
	 */
	public void handleSuccess(GetUserInfoResult getUserInfoResult) {
		String nickname = null;
		String avatar = null;
		
		if (TextUtils.isEmpty(protocol.getUserName())) {
			nickname = getUserInfoResult.displayname;
		}
		
		if (TextUtils.isEmpty(protocol.getPortrait())) {
			avatar = getUserInfoResult.portrait;
			// With a session, the social portrait is used only for social accounts. Otherwise, or
			// with no session at all, the result's portrait is kept.
			if (SapiAccountManager.getInstance().getSession() != null) {
				avatar = SapiAccountManager.getInstance().getSession()
						.getSocialPortrait();
				if (!(SapiAccountManager.getInstance().getSession()
						.isSocialAccount())) {
					avatar = getUserInfoResult.portrait;
				}

			}
		}
		LoginUploadOperation opt = new LoginUploadOperation(
				BaiduImageApplication.getCurrentUser().getUid(), avatar, nickname);
		opt.execute();
		
	}
	public void handleFailure(GetUserInfoResult getUserInfoResult) {
		
	}
}
