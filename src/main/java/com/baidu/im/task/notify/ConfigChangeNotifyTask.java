/*
 * Handles a server notice that configuration changed: toResult marks the start under its hashCode,
 * runs a ConfigChangeNotifyRequest over the payload and channel, and logs any non-success status.
 * It then calls finish with the result and returns it.
 */
package com.baidu.im.task.notify;

import com.baidu.im.core.task.notify.request.ConfigChangeNotifyRequest;
import com.baidu.im.frame.RequestStatistics;
import com.baidu.im.frame.Result;
import com.baidu.im.frame.ResultCode;
import com.baidu.im.frame.utils.Logger;
import com.baidu.im.frame.utils.PrefStore;
import com.baidu.im.sdk.IMessageCallback;
import com.google.protobuf.micro.ByteStringMicro;

/**
 * 当配置文件变更时，服务端通知客户端
 */
public class ConfigChangeNotifyTask extends RequestStatistics {

    private ByteStringMicro payload;
    private PrefStore channel = null;

    public ConfigChangeNotifyTask(ByteStringMicro payload, PrefStore channel) {
        this.payload = payload;
        this.channel = channel;
    }

    @Override
    public Result toResult(IMessageCallback callback) {
        markStart(this.hashCode());
        Result result;
        // A null payload or channel skips the request and yields PARAM_ERROR, which still goes
        // through finish.
        if ((this.payload == null) || (this.channel == null)) {
            result = new Result(ResultCode.PARAM_ERROR);
        } else {
            result = (new ConfigChangeNotifyRequest(this.payload,
                    this.channel)).execute();
            switch (result.getStatus()) {
                case SUCCESS:
                    break;
                default: {
                    Logger.logDebug("ConfigChangeNotify", "Receive config change notify error.");
                }
            }
        }
        finish(0, result);
        return result;
    }

    @Override
    public String getActionName() {
        return "ConfigChangeNotify";
    }
}
