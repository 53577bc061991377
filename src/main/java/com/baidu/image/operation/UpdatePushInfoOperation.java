/*
 * Registers the device's push identifiers with the server, with retries and persistence. doWork
 * reads the device id from the application at run time and sends it with device type 0 and the
 * push and channel ids given to the constructor. The response is always passed to onResponse, and
 * only code 0 counts as success.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.framework.utils.DeviceInfoUtil;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.updatepushinfo.UpdatePushInfoRequest;
import com.baidu.image.protocol.updatepushinfo.UpdatePushInfoResponse;

public class UpdatePushInfoOperation extends RetryingPersistenceOperation {

    private String pushId;
    private String channelId;

    public UpdatePushInfoOperation(String pushId, String channelId) {
        this.pushId = pushId;
        this.channelId = channelId;
    }

    @Override
    protected boolean doWork() {
        UpdatePushInfoRequest request = new UpdatePushInfoRequest();
        request.setDevId(DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance()));
        request.setDevType(0);
        request.setPushId(pushId);
        request.setChannelId(channelId);

        ProtocolWrapper<UpdatePushInfoResponse> protocol =
                new ProtocolWrapper<UpdatePushInfoResponse>();
        UpdatePushInfoResponse response = protocol.send(request);
        onResponse(response);

        return response.getCode() == 0;
    }

    @Override
    public String getTag() {
        return UpdatePushInfoOperation.class.getSimpleName();
    }
}
