package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.excellentpic.BrowseFoundExcellentPicRequest;
import com.baidu.image.protocol.excellentpic.BrowseFoundExcellentPicResponse;

public class BrowseFoundExcellentPicOperation extends NormalOperation {

    private String uid;

    public BrowseFoundExcellentPicOperation(String uid) {
        this.uid = uid;
    }

    @Override
    protected boolean doWork() {
        BrowseFoundExcellentPicRequest request = new BrowseFoundExcellentPicRequest();
        request.setUid(uid);
        // The tag is fixed at 1 for every call of this operation.
        request.setTag(1);

        ProtocolWrapper<BrowseFoundExcellentPicResponse> wrapper = new ProtocolWrapper<BrowseFoundExcellentPicResponse>();
        BrowseFoundExcellentPicResponse response = wrapper.send(request);
        // The response is posted whatever its code, and the method always returns true.
        postResult(response);
        return true;
    }

    @Override
    public String getTag() {
        return "BrowseFoundExcellentPicOperation";
    }
}
