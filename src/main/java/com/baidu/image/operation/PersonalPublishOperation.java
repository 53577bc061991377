/*
 * Fetches one page of a user's published items, anchored by a lasttime value along with pn and rn,
 * and posts the response as a tagged event.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishRequest;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishResponse;

public class PersonalPublishOperation extends NormalOperation {

    private String uid;
    private String guid;
    private int pn;
    private int rn;
    /**
     * Copied into the request unchanged, with no parsing in this class.
     */
    private String lasttime;

    public PersonalPublishOperation(String uid, String guid, String lasttime, int pn, int rn) {
        this.uid = uid;
        this.guid = guid;
        this.lasttime = lasttime;
        this.pn = pn;
        this.rn = rn;
    }

    @Override
    protected boolean doWork() {

        BrowsePersonalPublishRequest request = new BrowsePersonalPublishRequest();
        request.setUid(uid);
        request.setLasttime(lasttime);
        request.setGuid(guid);
        request.setPn(pn);
        request.setRn(rn);
        BrowsePersonalPublishResponse response = new BrowsePersonalPublishResponse();
        // Kept only when send throws. Any value that send returns, null included, replaces it.
        response.setCode(-1);
        try {
            ProtocolWrapper<BrowsePersonalPublishResponse> wrapper = new ProtocolWrapper<BrowsePersonalPublishResponse>();
            response = wrapper.send(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        postTaggedEvent(response);

        return true;
    }

    @Override
    public String getTag() {
        // The tag leaves out guid and lasttime, so two operations that differ only in those values
        // share a tag.
        return "PersonalPublishOperation:uid=" + uid + ",pn=" + pn + ",rn=" + rn;
    }
}
