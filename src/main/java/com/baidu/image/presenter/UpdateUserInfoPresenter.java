/*
 * Submits edited profile fields and handles the server's reply. updateUserInfo merges the incoming
 * fields into the kept userInfoModel, runs SetUserInfoOperation bound to this subscriber, and
 * shows a progress dialog that onEvent dismisses. The string "default_string_for_check" and the
 * type id -2046 mark a field as unchanged, and the merge copies only fields that hold another
 * value. A reply with no name conflict clears the account's extra keys, sets login state 0 and
 * closes the screen; a conflict shows suggested names and the error views.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.UpdateUserInfoActivity;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.operation.SetUserInfoOperation;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;
import com.baidu.image.utils.UiUtils;

import java.util.List;

/**
 * 更新用户昵称,性别等信息的Presenter
 */
public class UpdateUserInfoPresenter extends EventSubscriber<UpdateUserInfoResponse> {

    /**
     * Kept between calls, so each update builds on the fields merged before.
     */
    private UserInfoDefaults userInfoModel; // 用来存储用户信息

    private Activity activity;
    private View iconErrorView;
    private View textErrorView;

    public UpdateUserInfoPresenter(final Context context) {
        // The context must be an Activity, or the cast throws; the error views are looked up now,
        // so the layout must already be set.
        this.activity = (Activity) context;
        this.iconErrorView = activity.findViewById(R.id.icon_error_iv);
        this.textErrorView = activity.findViewById(R.id.text_error_tv);

    }

    @Override
    protected void onEvent(UpdateUserInfoResponse response) {
        // The progress dialog is dismissed first, so it closes on every reply path.
        UiUtils.dismissDialog();
        // A null response or null data is treated as a network error; the response code is not
        // checked.
        if (response != null && response.getData() != null) {
            // 用户名没有冲突
            if (response.getData().getNameConflict() == 0) {
                BaiduImageApplication.getInstance().getAccountManager().setExtraKeys(null);
                BaiduImageApplication.getInstance().getAccountManager().setLoginState(0);
                activity.finish(); // 若更新成功，则关闭更新用户的页面
            } else {
                // 如果用户名有冲突，而且有推荐用户名的话
                List<String> suggestionNames = response.getData().getSuggestionName();
                // Suggestions are passed on only when the list is non-empty and the screen is
                // UpdateUserInfoActivity; the error views appear either way.
                if (suggestionNames != null && suggestionNames.size() > 0) {
                    if (activity instanceof UpdateUserInfoActivity) {
                        ((UpdateUserInfoActivity) activity).showSuggestionNames(suggestionNames);
                    }
                }
                iconErrorView.setVisibility(View.VISIBLE);
                textErrorView.setVisibility(View.VISIBLE);
            }

        } else {
            UiUtils.showNetErrorToast(activity);
        }

    }

    public void updateUserInfo(UserInfoDefaults user) {
        mergeUserInfo(user);
        // The operation gets the merged model, the same object that the next merge updates.
        SetUserInfoOperation operation = new SetUserInfoOperation(userInfoModel, true);
        operation.bindRequester(this);
        operation.execute();
        UiUtils.showProgressDialog(activity);
    }

    /**
     * 合并用户信息对象，因为有部分用户信息可能没有更新
     */
    private void mergeUserInfo(UserInfoDefaults user) {
        // On the first call, or while every kept field is a marker, the incoming object itself is
        // adopted.
        if (isDefaultUserInfo()) {
            userInfoModel = user;
        } else {
            // Each field is copied only when it differs from the marker: a new user name of "abc"
            // with a marker portrait replaces the name alone.
            if (!user.getUserInfo().getUid().equals("default_string_for_check")) {
                userInfoModel.getUserInfo().setUid(user.getUserInfo().getUid());
            }
            if (!user.getUserInfo().getPortrait().equals("default_string_for_check")) {
                userInfoModel.getUserInfo().setPortrait(user.getUserInfo().getPortrait());
            }
            if (!user.getUserInfo().getUserName().equals("default_string_for_check")) {
                userInfoModel.getUserInfo().setUserName(user.getUserInfo().getUserName());
            }
            if (user.getUserInfo().getSex() != "default_string_for_check") {
                userInfoModel.getUserInfo().setSex(user.getUserInfo().getSex());
            }
            // -2046 is the type id's unchanged marker, playing the role the marker string plays
            // for text fields.
            if (user.getUserInfo().getTypeId() != -2046) {
                userInfoModel.getUserInfo().setTypeId(user.getUserInfo().getTypeId());
            }
            if (!user.getUserInfo().getTypeName().equals("default_string_for_check")) {
                userInfoModel.getUserInfo().setTypeName(user.getUserInfo().getTypeName());
            }
            if (!user.getUserInfo().getSummary().equals("default_string_for_check")) {
                userInfoModel.getUserInfo().setSummary(user.getUserInfo().getSummary());
            }
        }

    }

    /**
     * True when no model is kept or every listed field still holds its marker; uid is not part of
     * this check. A kept model must have non-null fields, since equals is called on them.
     */
    private boolean isDefaultUserInfo() {
        return userInfoModel == null
                || (userInfoModel.getUserInfo().getPortrait().equals(
                "default_string_for_check")
                && userInfoModel.getUserInfo().getUserName().equals(
                "default_string_for_check")
                && userInfoModel.getUserInfo().getSex() == "default_string_for_check"
                && userInfoModel.getUserInfo().getTypeId() == -2046
                && userInfoModel.getUserInfo().getTypeName().equals(
                "default_string_for_check") && userInfoModel.getUserInfo().getSummary()
                .equals("default_string_for_check"));
    }
}
