/*
 * Sends a check-in request for the logged-in user's uid and posts the response through
 * postByIdentity, always returning true.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.checkins.CheckinsRequest;
import com.baidu.image.protocol.checkins.CheckinsResponse;

public class CheckinsOperation extends NormalOperation {

    @Override
    protected boolean doWork() {
        CheckinsRequest request = new CheckinsRequest();
        // Only run this while UserManager holds user info, because its uid is read directly.
        request.setUid(UserManager.getInstance().getUserInfo().getUid());

        CheckinsResponse response = new ProtocolWrapper<CheckinsResponse>().send(request);
        postByIdentity(response);
        return true;
    }

    @Override
    public String getKey() {
        return "Checkinseoperation";
    }

}
