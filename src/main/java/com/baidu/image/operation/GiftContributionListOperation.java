/*
 * Sends a caller-supplied gift contribution list request and posts its response unchanged, null
 * included. doWork returns false on every path, so any success has to be judged from the posted
 * response.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.giftcontribution.GiftContributionListRequeset;
import com.baidu.image.protocol.giftcontribution.GiftContributionListResponse;

public class GiftContributionListOperation extends NormalOperation {

    /**
     * Stored as given: the constructor neither copies nor checks it, so a null request goes
     * straight to wrapper.send.
     */
    private GiftContributionListRequeset request;

    public GiftContributionListOperation(GiftContributionListRequeset request) {
        this.request = request;
    }

    @Override
    public String getName() {
        return GiftContributionListOperation.class.getSimpleName();
    }
    @Override
    protected boolean doWork() {
        ProtocolWrapper<GiftContributionListResponse> wrapper = new ProtocolWrapper<>();
        GiftContributionListResponse response = wrapper.send(request);
        postByIdentity(response);
        return false;
    }
}
