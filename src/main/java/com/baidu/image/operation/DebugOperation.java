/*
 * Sends a debug-host request supplied by the caller, unchanged, and posts the typed response as a
 * tagged event. The operation neither builds nor inspects the request, and its tag is a constant.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.debughost.DebugHostRequest;
import com.baidu.image.protocol.debughost.DebugHostResponse;

public class DebugOperation extends NormalOperation {

    private DebugHostRequest request;

    public DebugOperation(DebugHostRequest request) {
        this.request = request;
    }

    @Override
    protected boolean doWork() {
        DebugHostResponse response = new ProtocolWrapper<DebugHostResponse>()
                .send(request);
        postTaggedEvent(response);
        return false;
    }

    @Override
    public String getTag() {
        return "DebugOperation";
    }

}
