/*
 * Handles the account SDK's user-info reply by uploading the profile fields that the app's
 * UserInfoProtocol lacks. On success, saveUserInfo fills in a nickname and an avatar only where
 * the protocol's values are empty, then runs a LoginUploadOperation for the current user's uid.
 * Failure and expired-session replies reach empty handlers and change nothing.
 */
package com.baidu.image.fragment;

import android.text.TextUtils;

import com.baidu.image.operation.LoginUploadOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UserInfoFetchCallback extends GetUserInfoCallback {
  final PersonalNewFragment fragment;
  final UserInfoProtocol protocol;

  UserInfoFetchCallback(PersonalNewFragment fragment, UserInfoProtocol protocol) {
    this.fragment = fragment;
    this.protocol = protocol;
  }

  @Override public void onStart() {
  }

  @Override public void onFinish() {
  }

  /**
   * The cast assumes the SDK delivers a GetUserInfoResult for this request.
   */
  @Override public void onSuccess(SapiResult result) {
    saveUserInfo((GetUserInfoResult) result);
  }

  @Override public void onFailure(SapiResult result) {
    handleFailure((GetUserInfoResult) result);
  }

  @Override public void onBdussExpired(SapiResult result) {
    handleBdussExpired((GetUserInfoResult) result);
  }

  public void handleBdussExpired(GetUserInfoResult userInfoResult) {
  }

  public void saveUserInfo(GetUserInfoResult userInfo) {
    // Stays null when the protocol already has a user name, so null is passed as the nickname.
    String nickName = null;
    if (TextUtils.isEmpty(protocol.getUserName())) {
      nickName = userInfo.displayname;
    }
    String avatar = null;
    // Picks the avatar. A social-account session uses the session's social portrait, while a
    // normal session or no session uses the SDK's portrait. For example, a session with
    // isSocialAccount false ends with userInfo.portrait.
    if (TextUtils.isEmpty(protocol.getPortrait())) {
      avatar = userInfo.portrait;
      SapiAccount session = SapiAccountManager.getInstance().getSession();
      if (session != null) {
        avatar = session.getSocialPortrait();
        if (!session.isSocialAccount()) {
          avatar = userInfo.portrait;
        }
      }
    }
    // The upload runs even when both values are null. A protocol with a name and a portrait still
    // sends the uid with a null avatar and a null nickname.
    LoginUploadOperation loginUploadOperation =
        new LoginUploadOperation(
            com.baidu.image.nav.UserManager.getInstance().getUserInfo().getUid(), avatar,
            nickName);
    loginUploadOperation.execute();
  }

  public void handleFailure(GetUserInfoResult userInfoResult) {
  }
}
