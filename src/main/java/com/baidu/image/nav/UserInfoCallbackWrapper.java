/*
 * Adapts the account SDK's user-info callback. Each SapiResult is cast to GetUserInfoResult and
 * passed on to an optional inner callback, while start and finish are forwarded unchanged. When
 * the inner callback is null, every event is ignored.
 */
package com.baidu.image.nav;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UserInfoCallbackWrapper extends GetUserInfoCallback {
	final UserManager manager;
	final GetUserInfoCallback callback;

	UserInfoCallbackWrapper(UserManager manager, GetUserInfoCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onBdussExpired(SapiResult result) {
		// The cast assumes this callback type always receives a GetUserInfoResult; any other
		// SapiResult would throw ClassCastException.
		GetUserInfoResult result2 = (GetUserInfoResult) result;
		dispatchBdussExpired(result2);
	}

	@Override
	public void onFailure(SapiResult result) {
		GetUserInfoResult buserInfoResult = (GetUserInfoResult) result;
		dispatchFailure(buserInfoResult);
	}

	@Override
	public void onSuccess(SapiResult paramSapiResult) {
		GetUserInfoResult buserInfoResult = (GetUserInfoResult) paramSapiResult;
		dispatchSuccess(buserInfoResult);
	}

	@Override
	public void onStart() {
		if (callback != null) {
			this.callback.onStart();
		}
	}

	@Override
	public void onFinish() {
		if (callback != null) {
			this.callback.onFinish();
		}
	}

	public void dispatchSuccess(GetUserInfoResult result) {
		if (callback != null) {
			this.callback.onSuccess(result);
		}
	}

	public void dispatchBdussExpired(GetUserInfoResult result) {
		if (callback != null) {
			this.callback.onBdussExpired(result);
		}
	}

	public void dispatchFailure(GetUserInfoResult result) {
		if (callback != null) {
			this.callback.onFailure(result);
		}
	}
}
