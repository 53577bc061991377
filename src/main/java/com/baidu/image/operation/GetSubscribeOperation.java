/*
 * Sends a subscription request supplied by the caller and posts whatever comes back, null
 * included. doWork returns false on every path, so its return value says nothing about whether the
 * request succeeded.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.subscribe.GetSubscribeRequest;
import com.baidu.image.protocol.subscribe.GetSubscribeResponse;

public class GetSubscribeOperation extends NormalOperation {

    private GetSubscribeRequest request;

    public GetSubscribeOperation(GetSubscribeRequest request) {
        this.request = request;
    }

    @Override
    public String getName() {
        return GetSubscribeOperation.class.getSimpleName();
    }
    @Override
    protected boolean doWork() {
        ProtocolWrapper<GetSubscribeResponse> wrapper = new ProtocolWrapper<>();
        GetSubscribeResponse response = wrapper.send(request);
        // There is no null check; the response is posted as is.
        postByIdentity(response);
        return false;
    }
}
