/*
 * Fetches one page of a user's fans from the server and posts the result as a tagged event. The
 * constructor stores the paging values, and doWork builds the request from them. getTag folds all
 * four values into the tag, so each page request gets its own tag.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsepersonalfans.BrowsePersonalFansRequest;
import com.baidu.image.protocol.browsepersonalfans.BrowsePersonalFansResponse;

public class PersonalFansOperation extends NormalOperation {

    private String uid;
    private String guid;
    private int pn;
    private int rn;

    public PersonalFansOperation(String uid, String guid, int pn, int rn) {
        this.uid = uid;
        this.guid = guid;
        this.pn = pn;
        this.rn = rn;
    }

    @Override
    protected boolean doWork() {

        BrowsePersonalFansRequest request = new BrowsePersonalFansRequest();
        request.setUid(uid);
        request.setGuid(guid);
        request.setPn(pn);
        request.setRn(rn);
        // Default response with code -1. It is posted when the send throws or returns null, so
        // listeners always get a non-null response whose code they can check.
        BrowsePersonalFansResponse response = new BrowsePersonalFansResponse();
        response.setCode(-1);
        try {
            ProtocolWrapper<BrowsePersonalFansResponse> wrapper = new ProtocolWrapper<BrowsePersonalFansResponse>();
            BrowsePersonalFansResponse result = wrapper.send(request);
            if (result != null) {
                response = result;
            }
        } catch (Exception e) {
            // Exceptions are only printed, and control falls through to posting the -1 response.
            e.printStackTrace();
        }

        postTaggedEvent(response);

        return true;
    }

    @Override
    public String getTag() {
        return "PersonalFansOperation: uid=" + uid + ",guid=" + guid + ",rn=" + rn
                + ",pn=" + pn;
    }
}
