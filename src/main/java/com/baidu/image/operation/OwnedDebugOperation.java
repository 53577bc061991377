/*
 * Sends the DebugHostRequest given at construction through a new ProtocolWrapper and posts the
 * returned DebugHostResponse by identity. Each doWork call performs one send and returns false.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.debughost.DebugHostRequest;
import com.baidu.image.protocol.debughost.DebugHostResponse;

public class OwnedDebugOperation extends NormalOperation {
    private DebugHostRequest request = null;
    
    public OwnedDebugOperation(DebugHostRequest request) {
        this.request = request;
    }
    
    @Override
    public String getKey() {
        return "DebugOperation";
    }

    @Override
    protected boolean doWork() {
        ProtocolWrapper<DebugHostResponse> protocol = new ProtocolWrapper<DebugHostResponse>();
        DebugHostResponse response = protocol.send(request);
        // The response is posted as returned by send, with no null check here.
        postByIdentity(response);
        return false;
    }

}
