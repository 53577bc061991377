/*
 * Fetches browse gift pop data for the current user's uid, posts the response by identity whether
 * or not the request succeeded, and always returns true.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.BrowseGiftPopResponse;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browseOperative.BrowseGiftPopRequest;

public class OperativeExtranceOperation extends NormalOperation {
    @Override
    protected boolean doWork() {
        BrowseGiftPopRequest request = new BrowseGiftPopRequest();
        request.setUid(UserManager.getInstance().getUserInfo().getUid());
        BrowseGiftPopResponse response = new ProtocolWrapper<BrowseGiftPopResponse>()
                .send(request);
        this.postByIdentity(response);
        return true;
    }

    @Override
    public String getKey() {
        // The key is one fixed string, so every instance shares the same key.
        return "OperativeExtranceoperation";
    }
}
