/*
 * Sends a caller-built FoundTopRequest for the top list and posts the response as received, even
 * when it is null. doWork returns false whatever the outcome, so success can only be read from the
 * posted response.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;

public class GetTopListOperation extends NormalOperation {
    private FoundTopRequest request;

    public GetTopListOperation(FoundTopRequest request) {
        this.request = request;
    }

    @Override
    public String getName() {
        return GetTopListOperation.class.getSimpleName();
    }

    @Override
    protected boolean doWork() {
        ProtocolWrapper<FoundTopResponse> wrapper = new ProtocolWrapper<>();
        FoundTopResponse response = wrapper.send(request);
        postByIdentity(response);
        return false;
    }
}
