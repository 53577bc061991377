/*
 * Fetches a user's profile for a device id and device type in one blocking request, then delivers
 * the result twice: first the raw response as a tagged event, then a UserEntry built from it as a
 * plain event. The constructor fixes both parameters, and doWork reads them to fill the request.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.UserEntry;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browseuserinfo.BrowseUserinfoRequest;
import com.baidu.image.protocol.browseuserinfo.BrowseUserinfoResponse;

public class BrowseUserInfoOperation extends NormalOperation {
    String devId;
    Integer devType;

    public BrowseUserInfoOperation(String devId, Integer devType) {
        this.devId = devId;
        this.devType = devType;
    }

    @Override
    protected boolean doWork() {
        BrowseUserinfoRequest request = new BrowseUserinfoRequest();
        request.setDevId(devId);
        request.setDevType(devType);

        BrowseUserinfoResponse response = new ProtocolWrapper<BrowseUserinfoResponse>()
                .send(request);

        postTaggedEvent(response);

        // The entry carries the response code and message as well as the data, so subscribers can
        // tell a failed lookup from an empty one.
        UserEntry entry = new UserEntry(response.getCode(), response.getMsg());
        entry.setUserInfo(response.getData());
        postEvent(entry);
        return true;
    }

    @Override
    public String getTag() {
        return "PersonalUserInfoOperation: devId = " + devId + " devType = " + devType;
    }
}
