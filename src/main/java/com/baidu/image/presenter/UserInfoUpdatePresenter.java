/*
 * Updates a user's tags on the server and reports success to a listener. updateUserInfo copies the
 * tags and uid from the given model into a new UserInfoDefaults and sends it with
 * SetUserInfoOperation. onEvent maps a response with code 0 to true and anything else to false.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.SetUserInfoOperation;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;

/**
 * 用户信息更新Presenter
 * 
 */
public class UserInfoUpdatePresenter extends EventSubscriber<UpdateUserInfoResponse> {

    public interface UpdateResultListener {
        public void onUpdateResult(boolean isSuccess);
    }

    private UpdateResultListener listener;

    public UserInfoUpdatePresenter(UpdateResultListener listener) {
        this.listener = listener;
    }

    /**
     * 根据传入的userModel更新用户信息
     * 
     * @param userModel userModel 中已经修改了相关的属性信息
     */
    public void updateUserInfo(UserModel userModel) {
        // 设置userinfo的信息
        UserInfoDefaults userInfoDefaults = new UserInfoDefaults();
        // Only tags and uid are copied, so other changed fields of the model are not sent.
        userInfoDefaults.getUserInfo().setTags(userModel.userInfo.getTags());
        userInfoDefaults.getUserInfo().setUid(userModel.userInfo.getUid());
        // 调用接口设置用户tag信息
        SetUserInfoOperation setUserInfoOperation = new SetUserInfoOperation(
                userInfoDefaults);
        setUserInfoOperation.bindRequester(this);
        setUserInfoOperation.execute();
    }

    @Override
    protected void onEvent(UpdateUserInfoResponse response) {
        // Without a listener the result is dropped.
        if (listener == null) {
            return;
        }
        // A null response counts as failure.
        if (response != null && response.getCode() == 0) {
            listener.onUpdateResult(true);
        } else {
            listener.onUpdateResult(false);
        }
    }
}
