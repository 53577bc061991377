/*
 * Tells the server that the current user no longer wants a given user recommended. It reports
 * success only for a non-null response with code 0, and it posts nothing.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.norecommend.NoRecommendRequest;
import com.baidu.image.protocol.norecommend.NoRecommendResponse;

/**
 * 不再推荐某个用户
 */
public class NoRecommendOperation extends NormalOperation {

    private String guid;

    public NoRecommendOperation(String guid) {
        this.guid = guid;
    }

    @Override
    protected boolean doWork() {
        NoRecommendRequest request = new NoRecommendRequest();
        request.setUid(UserManager.getInstance().getCurrentUid());
        request.setGuid(guid);
        NoRecommendResponse response = new ProtocolWrapper<NoRecommendResponse>().send(request);
        return response != null && response.getCode() == 0;
    }

    @Override
    public String getTag() {
        // The tag is constant, so every instance shares it whatever its guid.
        return "NoRecommendOperation";
    }
}
