/*
 * Fetches one page of a user's favorites from the server and posts it as a tagged event. Fields
 * set by the constructor feed the request that doWork builds. A failed or null send leaves a code
 * -1 response to post.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteRequest;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteResponse;

public class PersonalFavoriteOperation extends NormalOperation {

    private String uid;
    private String guid;
    private int pn;
    private int rn;

    public PersonalFavoriteOperation(String uid, String guid, int pn, int rn) {
        this.uid = uid;
        this.guid = guid;
        this.pn = pn;
        this.rn = rn;
    }

    @Override
    protected boolean doWork() {

        BrowsePersonalFavoriteRequest request = new BrowsePersonalFavoriteRequest();
        request.setUid(uid);
        request.setGuid(guid);
        request.setPn(pn);
        request.setRn(rn);
        // Starts as a code -1 response and is replaced only by a non-null server result, so the
        // posted event is never null.
        BrowsePersonalFavoriteResponse response = new BrowsePersonalFavoriteResponse();
        response.setCode(-1);
        try {
            ProtocolWrapper<BrowsePersonalFavoriteResponse> wrapper = new ProtocolWrapper<BrowsePersonalFavoriteResponse>();
            BrowsePersonalFavoriteResponse sent = wrapper.send(request);
            if (sent != null) {
                response = sent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        postTaggedEvent(response);

        return true;
    }

    @Override
    public String getTag() {
        // The tag is a fixed string, unlike the fans and follows operations. Every favorites
        // operation therefore shares one tag, whatever its uid or page.
        return "PersonalFavoriteOperation";
    }
}
