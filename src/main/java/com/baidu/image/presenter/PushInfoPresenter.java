/*
 * Sends the device's push uid and channel id to the server and, once the server accepts them,
 * saves both in the app preferences. updatePushInfo stores the values before starting the
 * operation, and onPushInfoResponse reads those stored values when the reply arrives.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.UpdatePushInfoOperation;
import com.baidu.image.protocol.updatepushinfo.UpdatePushInfoResponse;

public class PushInfoPresenter extends BasePresenter {

    /**
     * Values from the most recent updatePushInfo call; a later call overwrites them before the
     * earlier reply is handled.
     */
    private String uid;
    private String channelId;

    @Override
    protected void onReceiveEvent(Object object) {
        UpdatePushInfoResponse response = (UpdatePushInfoResponse) object;
        onPushInfoResponse(response);
    }

    protected void onPushInfoResponse(UpdatePushInfoResponse response) {
        // Only a response code of 0 saves the pair, so a failed update leaves the previously saved
        // values in place.
        if (response.getCode() == 0) {
            BaiduImageApplication.getInstance().getPreferences().putString("shared_prefs_push_uid",
                    uid);
            BaiduImageApplication.getInstance().getPreferences().putString("shared_prefs_push_channel_id",
                    channelId);
        }
    }

    public void updatePushInfo(String uid, String channelId) {
        this.uid = uid;
        this.channelId = channelId;
        UpdatePushInfoOperation loader = new UpdatePushInfoOperation(uid,channelId);
        loader.setOwner(this);
        loader.execute();
    }
}
