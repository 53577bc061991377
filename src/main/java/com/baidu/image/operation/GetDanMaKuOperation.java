/*
 * Fetches a comment list for one video: doWork sends a request built from the guid and vid given
 * at construction, stamps both values onto the returned data and posts the response. When the
 * response or its data is null, nothing is posted and doWork returns false.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.danmu.DanMuListRequest;
import com.baidu.image.protocol.danmu.DanMuListResponse;

public class GetDanMaKuOperation extends NormalOperation {

    private String guid;
    private String vid;

    public GetDanMaKuOperation(String guid, String vid) {
        this.guid = guid;
        this.vid = vid;
    }

    @Override
    protected boolean doWork() {
        DanMuListRequest request = new DanMuListRequest();
        request.setGuid(guid);
        request.setVid(vid);
        ProtocolWrapper<DanMuListResponse> wrapper = new ProtocolWrapper<DanMuListResponse>();
        DanMuListResponse response = wrapper.send(request);
        if(response == null || response.getData()==null){
            return false;
        }else{
            // The guid is written into the data's uid field, next to the vid, before posting.
            response.getData().setVid(vid);
            response.getData().setUid(guid);
            postByIdentity(response);
            return true;
        }
    }

    @Override
    public String getName() {
        return GetDanMaKuOperation.class.getSimpleName();
    }

}
