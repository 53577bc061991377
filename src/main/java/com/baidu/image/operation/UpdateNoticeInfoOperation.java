/*
 * Sends a notice-setting change for the current user. setNoticeInfo must be called before the
 * operation runs, because doWork does nothing and returns false while noticeInfo is null. The
 * request carries the notice type and switch state. A non-null response is delivered and counts as
 * success, and a null one returns false without calling onResponse.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfo;
import com.baidu.image.protocol.updatenoticeinfo.UpdateNoticeInfoRequest;
import com.baidu.image.protocol.updatenoticeinfo.UpdateNoticeInfoResponse;

public class UpdateNoticeInfoOperation extends NormalOperation {
    private GetNoticeInfo noticeInfo;
    Callback callback;

    interface Callback {
        void callback(String message);
    }

    @Override
    protected boolean doWork() {
        if (null != noticeInfo) {
            UpdateNoticeInfoRequest request = new UpdateNoticeInfoRequest();
            request.setUid(BaiduImageApplication.getCurrentUser().getUid());
            request.setInfoType(noticeInfo.getType());
            request.setSwitchState(noticeInfo.getSwitchState());

            ProtocolWrapper<UpdateNoticeInfoResponse> protocol =
                    new ProtocolWrapper<UpdateNoticeInfoResponse>();
            UpdateNoticeInfoResponse response =
                    protocol.send(request);

            if (null != response) {
                onResponse(response);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getTag() {
        return UpdateNoticeInfoOperation.class.getSimpleName();
    }

    public void setNoticeInfo(GetNoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }
}
