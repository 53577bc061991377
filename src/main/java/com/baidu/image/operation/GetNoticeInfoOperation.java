/*
 * Requests notice information for the logged-in user, whose uid comes from UserManager's user
 * info. A non-null response is posted and doWork returns true; a null response posts nothing and
 * returns false.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfoRequest;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfoResponse;

public class GetNoticeInfoOperation extends NormalOperation {

    @Override
    protected boolean doWork() {
        GetNoticeInfoRequest getNoticeInfoRequest = new GetNoticeInfoRequest();
        // Requires getUserInfo() to be non-null; a null here throws out of doWork.
        getNoticeInfoRequest.setUid(UserManager.getInstance().getUserInfo().getUid());
        ProtocolWrapper<GetNoticeInfoResponse> wrapper = new ProtocolWrapper<GetNoticeInfoResponse>();
        GetNoticeInfoResponse response = wrapper.send(getNoticeInfoRequest);
        if(response != null){
            postByIdentity(response);
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return GetNoticeInfoOperation.class.getSimpleName();
    }
}
