/*
 * Sends an update-mobile request with the current uid, which is read from the user manager at run
 * time, and delivers whatever response comes back through onResponse. The request is a field, so
 * repeated runs reuse it with only the uid reset. doWork returns false.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.updatemobile.UpdateMobileRequest;
import com.baidu.image.protocol.updatemobile.UpdateMobileResponse;

public class UpdateMobileOperation extends NormalOperation {

    UpdateMobileRequest request = new UpdateMobileRequest();

    @Override
    protected boolean doWork() {
        request.setUid(BaiduImageApplication.getInstance().getUserManager().getCurrentUid());
        ProtocolWrapper<UpdateMobileResponse> protocol =
            new ProtocolWrapper<UpdateMobileResponse>();
        UpdateMobileResponse response = protocol.send(request);
        onResponse(response);
        return false;
    }

    @Override
    public String getTag() {
        return UpdateMobileOperation.class.getSimpleName();
    }

}
