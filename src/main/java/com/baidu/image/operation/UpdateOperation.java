/*
 * Sends the installed version code and channel to the update service and posts the raw response as
 * an event, even when that response is null. The context is used only to read the version code.
 * doWork returns false after posting.
 */
package com.baidu.image.operation;

import android.content.Context;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.VersionInfo;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.update.UpdateProtocolRequest;
import com.baidu.image.protocol.update.UpdateProtocolResponse;
import com.baidu.image.utils.ChannelUtils;

/**
 * 检查更新OP
 */
public class UpdateOperation extends NormalOperation {

    private Context context;

    @Override
    public String getTag() {
        return "UpdateOperation";
    }

    public UpdateOperation(Context context){
        this.context = context;
    }

    @Override
    protected boolean doWork() {
        UpdateProtocolRequest request = new UpdateProtocolRequest();
        // The version code is sent as a decimal string.
        request.setVersion(VersionInfo.getVersionCode(context) + "");
        request.setChannel(ChannelUtils.getChannel());
        ProtocolWrapper<UpdateProtocolResponse> wrapper = new ProtocolWrapper<>();
        UpdateProtocolResponse response = wrapper.send(request);
        postEvent(response);
        return false;
    }
}
