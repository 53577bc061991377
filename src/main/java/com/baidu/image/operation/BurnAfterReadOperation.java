/*
 * Sends one request carrying the current user's uid, read from the application's current user when
 * doWork runs. The typed response is posted as a tagged event without being inspected, and the tag
 * is a constant string shared by every instance.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ActiveBrunResponse;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsecommentforpic.ActiveBrunRequest;

public class BurnAfterReadOperation extends NormalOperation {

    @Override
    protected boolean doWork() {
        String uid = BaiduImageApplication.getCurrentUser().getUid();
        ActiveBrunRequest request = new ActiveBrunRequest();
        request.setUid(uid);
        ActiveBrunResponse response = new ProtocolWrapper<ActiveBrunResponse>().send(request);
        postTaggedEvent(response);
        return true;
    }

    @Override
    public String getTag() {
        return "BurnAfterReadOperation";
    }

}
