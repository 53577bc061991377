/*
 * Handles a server request to upload logs: toResult marks the start under its hashCode, runs an
 * UploadLogNotifyRequest over the payload, and logs any non-success status. It then calls finish
 * with the result and returns it.
 */
package com.baidu.im.task.notify;

import com.baidu.im.core.task.notify.request.UploadLogNotifyRequest;
import com.baidu.im.frame.RequestStatistics;
import com.baidu.im.frame.Result;
import com.baidu.im.frame.ResultCode;
import com.baidu.im.frame.utils.Logger;
import com.baidu.im.frame.utils.PrefStore;
import com.baidu.im.sdk.IMessageCallback;
import com.google.protobuf.micro.ByteStringMicro;

public class UploadLogNotifyTask extends RequestStatistics {

    private ByteStringMicro payload;
    private PrefStore channel = null;

    public UploadLogNotifyTask(ByteStringMicro payload, PrefStore channel) {
        this.payload = payload;
        this.channel = channel;
    }

    /**
     * The callback argument is unused.
     */
    @Override
    public Result toResult(IMessageCallback callback) {
        markStart(this.hashCode());
        Result result;
        // The channel is checked here even though the request below is built from the payload
        // alone; either being null gives PARAM_ERROR without a request.
        if ((this.payload == null) || (this.channel == null)) {
            result = new Result(ResultCode.PARAM_ERROR);
        } else {
            result = (new UploadLogNotifyRequest(this.payload)).execute();
            switch (result.getStatus()) {
                case SUCCESS:
                    break;
                default: {
                    Logger.logDebug("UploadLogNotify", "Upload log notify error.");
                }
            }
        }
        finish(0, result);
        return result;
    }

    @Override
    public String getActionName() {
        return "UploadLogNotify";
    }
}
