package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.activepic.BrowseActivePicRequest;
import com.baidu.image.protocol.activepic.BrowseActivePicResponse;

public class BrowseActivePicOperation extends NormalOperation {
    private int pn;

    private int rn;

    private String activeId;

    public BrowseActivePicOperation(String activeId, int pn, int rn) {
        this.pn = pn;
        this.rn = rn;
        this.activeId = activeId;
    }

    @Override
    protected boolean doWork() {
        BrowseActivePicRequest request = new BrowseActivePicRequest();
        request.setActiveId(activeId);
        // pn and rn are forwarded unchanged, with no range check here.
        request.setPn(pn);
        request.setRn(rn);

        ProtocolWrapper<BrowseActivePicResponse> wrapper = new ProtocolWrapper<BrowseActivePicResponse>();
        BrowseActivePicResponse response = wrapper.send(request);
        // The response is posted whatever its code, and the method always returns true.
        postResult(response);
        return true;
    }

    @Override
    public String getTag() {
        return "BrowseActivePicOperation";
    }
}
