/*
 * Adapts a SAPI user-info request so its lifecycle events reach an optional caller callback:
 * UserManager.fetchUserInfo passes one of these to getUserInfo, and each event is forwarded only
 * when a callback was given.
 */
package com.baidu.image.controller;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UserCallbackWrapper extends GetUserInfoCallback {
	final GetUserInfoCallback callback;
	final UserManager manager;

	UserCallbackWrapper(UserManager manager, GetUserInfoCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		if (callback != null)
			callback.onStart();
	}

	/**
	 * Results arrive as SapiResult and are cast to GetUserInfoResult, so this wrapper expects only
	 * user-info results from the service; the notify methods can also be called directly to push a
	 * result to the wrapped callback.
	 */
	@Override
	public void onBdussExpired(SapiResult result) {
		notifyBdussExpired((GetUserInfoResult) result);
	}

	@Override
	public void onFailure(SapiResult result) {
		notifyFailure((GetUserInfoResult) result);
	}

	@Override
	public void onSuccess(SapiResult result) {
		notifySuccess((GetUserInfoResult) result);
	}

	@Override
	public void onFinish() {
		if (callback != null)
			callback.onFinish();
	}

	public void notifySuccess(GetUserInfoResult getUserInfoResult) {
		if (callback != null)
			callback.onSuccess(getUserInfoResult);
	}

	public void notifyBdussExpired(GetUserInfoResult getUserInfoResult) {
		if (callback != null)
			callback.onBdussExpired(getUserInfoResult);
	}

	public void notifyFailure(GetUserInfoResult getUserInfoResult) {
		if (callback != null)
			callback.onFailure(getUserInfoResult);
	}
}
