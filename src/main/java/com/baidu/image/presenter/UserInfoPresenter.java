/*
 * Fetches a user's profile by uid and fromType and stores it as the current user through
 * UserManager. On success it also uploads the locally known display name or portrait for whichever
 * of the two the server has empty, then reports to the optional UserStateListener. The
 * two-argument constructor sets no callback and takes the display name and portrait from the
 * account session only for a logged-in VIP user; otherwise both stay null.
 */
package com.baidu.image.presenter;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.LoginUploadOperation;
import com.baidu.image.operation.BrowseUserInfoOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browseuserinfo.BrowseUserinfoResponse;
import com.baidu.sapi2.SapiAccountManager;

public class UserInfoPresenter extends EventSubscriber<BrowseUserinfoResponse> {

    UserManager.UserStateListener callback;
    String uid;
    Integer fromType;
    String portrait;
    String displayName;

    public UserInfoPresenter(String uid, Integer fromType, String portrait, String displayName, UserManager.UserStateListener callback) {

        this.uid = uid;
        this.fromType = fromType;
        this.portrait = portrait;
        this.displayName = displayName;
        this.callback = callback;
    }

    public UserInfoPresenter(String uid, Integer fromType) {
        this.uid = uid;
        this.fromType = fromType;
        if (SapiAccountManager.getInstance().isLogin() && BaiduImageApplication.getInstance().getUserManager().isVipUser()) {
            this.displayName = SapiAccountManager.getInstance().getSession().displayname;
            this.portrait = SapiAccountManager.getInstance().getSession().getSocialPortrait();
        }
    }

    @Override
    protected void onEvent(BrowseUserinfoResponse object) {

        // Only code -1 counts as failure; any other code with data goes ahead. A null response or
        // null data also reports NetworkError.
        if (object != null && object.getCode() != -1 && object.getData() != null) {
            BrowseUserinfoResponse response = object;

            UserInfoProtocol userInfo = response.getData();
            UserModel loginModel;
            try {
                // Login state comes from the name-conflict flag, but is forced to 0 when the
                // server has no user name and a display name is known locally.
                BaiduImageApplication.getInstance().getUserManager().setLoginState(userInfo.getNameConflict());
                if (TextUtils.isEmpty(userInfo.getUserName()) && displayName != null) {
                    BaiduImageApplication.getInstance().getUserManager().setLoginState(0);
                }
                loginModel = new UserModel(userInfo);

                BaiduImageApplication.getInstance().getUserManager().saveUser(loginModel);
            } catch (Exception e) {

                if (callback != null) {
                    callback.onError(UserManager.UserStateListener.UserError.Unknown);
                }
                return;
            }

            String nickname = null;
            String socialPortrait = null;
            if (TextUtils.isEmpty(userInfo.getUserName())) {
                nickname = displayName;
            }
            if (TextUtils.isEmpty(userInfo.getPortrait())) {
                socialPortrait = this.portrait;
            }

            // Only the missing fields are sent, and the other argument stays null. Example: the
            // server has a name but no portrait, so the upload carries the local portrait and a
            // null nickname. No requester is bound to this operation here.
            if (nickname != null || socialPortrait != null) {
                LoginUploadOperation loginUploadOperation = new LoginUploadOperation(
                        userInfo.getUid(), socialPortrait, nickname);
                loginUploadOperation.execute();
            }

            if (callback != null) {
                callback.onSuccess();
            }
        } else {

            if (callback != null) {
                callback.onError(UserManager.UserStateListener.UserError.NetworkError);
            }
        }
    }

    public void load() {

        BrowseUserInfoOperation opt = new BrowseUserInfoOperation(uid, fromType);
        opt.bindRequester(this);
        opt.execute();
    }
}
