/*
 * Fetches user info for a guid with retries. When the returned user is the signed-in user, it
 * copies the returned status into the app's user manager, then posts the response as a tagged
 * event. As a persistence operation, it writes its request into a Bundle in enqueue and reads it
 * back in onInit, so a restored operation sends the same request.
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browseuserinfo.BrowseGetUserinfoRequest;
import com.baidu.image.protocol.browseuserinfo.BrowseGetUserinfoResponse;

public class PersonalUserInfoOperation extends RetryingPersistenceOperation {

    String guid;
    BrowseGetUserinfoRequest request;

    public PersonalUserInfoOperation(String guid) {

        this.guid = guid;

        request = new BrowseGetUserinfoRequest();
        request.setGuid(guid);

    }

    @Override
    protected boolean doWork() {

        ProtocolWrapper<BrowseGetUserinfoResponse> wrapper = new ProtocolWrapper<BrowseGetUserinfoResponse>();
        // The retry count comes from the base class's maxRetryTimes.
        BrowseGetUserinfoResponse response = wrapper.send(request, this.maxRetryTimes());

        // Status is copied only for the current user, so fetching someone else's info leaves the
        // local status unchanged.
        if (response.getData() != null && UserManager.isCurrentUser(response.getData().getUid())) {
            // update the current user's status
            BaiduImageApplication.getInstance().getUserManager().setUserStatus(response.getData().getStatus());
        }

        postTaggedEvent(response);

        return true;
    }

    @Override
    public String getTag() {
        return "PersonalUserInfoOperation: guid = " + guid;
    }

    @Override
    protected void enqueue(Bundle attributes) {
        // The key "request" must match the key read back in onInit.
        attributes.putParcelable("request", request);
        super.enqueue(attributes);
    }

    @Override
    protected void onInit(Bundle attributes) {
        request = attributes.getParcelable("request");
        super.onInit(attributes);
    }
}
