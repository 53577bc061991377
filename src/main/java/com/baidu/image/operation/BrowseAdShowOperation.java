/*
 * Reports one ad impression to the server. The constructor stores the feedback string and ad slot
 * id, and doWork copies both into an AdShowRequest and sends it through ProtocolWrapper.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.ad.AdShowRequest;
import com.baidu.image.protocol.ad.AdShowResponse;

/**
 * 
 * @category 广告展示的operation
 * 
 */
public class BrowseAdShowOperation extends NormalOperation {

    private String postBack; /* 后台反馈串 */
    private int posReal; /* 广告位id */

    public BrowseAdShowOperation(final String postBack, final int posReal) {
        this.postBack = postBack;
        this.posReal = posReal;
    }

    @Override
    protected boolean doWork() {
        AdShowRequest request = new AdShowRequest();
        request.setPostBack(postBack);
        request.setPosReal(posReal);

        AdShowResponse response = new ProtocolWrapper<AdShowResponse>()
                .send(request);

        // Returns true whatever the server answers, so the result never tells a caller whether the
        // report arrived.
        return true;
    }

    @Override
    public String getKey() {

        // Fixed key shared by every instance, whatever its feedback string or slot id.
        return "BrowseAdShowOperation";
    }

}
