/*
 * Fetches one page of the users someone follows and posts the response as a tagged event. The tag
 * is built from uid, guid, rn and pn.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsepersonalfollows.BrowsePersonalFollowsRequest;
import com.baidu.image.protocol.browsepersonalfollows.BrowsePersonalFollowsResponse;

public class PersonalFollowOperation extends NormalOperation {

    private String uid;
    private String guid;
    private int pn;
    private int rn;

    public PersonalFollowOperation(String uid, String guid, int pn, int rn) {
        this.uid = uid;
        this.guid = guid;
        this.pn = pn;
        this.rn = rn;
    }

    @Override
    protected boolean doWork() {

        BrowsePersonalFollowsRequest request = new BrowsePersonalFollowsRequest();
        request.setUid(uid);
        request.setGuid(guid);
        request.setPn(pn);
        request.setRn(rn);
        BrowsePersonalFollowsResponse response = new BrowsePersonalFollowsResponse();
        // The code -1 response survives only if send throws. A normal return, including null,
        // overwrites it.
        response.setCode(-1);
        try {
            ProtocolWrapper<BrowsePersonalFollowsResponse> wrapper = new ProtocolWrapper<BrowsePersonalFollowsResponse>();
            response = wrapper.send(request);
        } catch (Exception e) {
            // The exception is printed, and the -1 response set above is posted.
            e.printStackTrace();
        }

        postTaggedEvent(response);

        return true;
    }

    @Override
    public String getTag() {
        return "PersonalFollowOperation: uid=" + uid + ",guid=" + guid + ",rn=" + rn
                + ",pn=" + pn;
    }




}
