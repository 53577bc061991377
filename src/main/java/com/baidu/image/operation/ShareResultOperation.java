/*
 * Reports a share result for a video id by sending a ShareResultRequest through ProtocolWrapper
 * and posting the response by identity. setVid must be called before doWork, or the request
 * carries a null vid.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.share.ShareResultRequest;
import com.baidu.image.protocol.share.ShareResultResponse;

/**
 * 分享结果上报
 *
 */
public class ShareResultOperation extends NormalOperation {

    private String vid;

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    protected boolean doWork() {

        ShareResultRequest shareRequest = new ShareResultRequest();

        shareRequest.setVid(this.vid);
        ProtocolWrapper<ShareResultResponse> wrapper = new ProtocolWrapper();
        ShareResultResponse response = wrapper.send(shareRequest);

        // Posted as returned, and doWork reports success whatever the response holds.
        postByIdentity(response);
        return true;
    }

    @Override
    public String getKey() {
        return "ShareResultOperation";
    }
}
