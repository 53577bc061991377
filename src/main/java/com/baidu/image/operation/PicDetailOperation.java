package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.PicDetailModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsedetail.BrowseDetailRequest;
import com.baidu.image.protocol.browsedetail.BrowseDetailResponse;

/**
 * 详情页一页的详情: a successful answer goes to the owner (setOwner) as a PicDetailModel.
 */
public class PicDetailOperation extends NormalOperation {

    private final BrowseDetailRequest request = new BrowseDetailRequest();

    /**
     * "0" stands for a guest viewer and for a picture without an uploader.
     */
    public PicDetailOperation(String uid, PicProtocol pic) {
        request.setUid(uid == null ? "0" : uid);
        request.setPid(pic.getPicId());
        request.setGuid(pic.getUserInfo() == null ? "0" : pic.getUserInfo().getUid());
    }

    @Override
    protected boolean doWork() {
        BrowseDetailResponse response = new ProtocolWrapper<BrowseDetailResponse>().send(request);
        if (response != null && response.getCode() == 0 && response.getData() != null) {
            postResult(new PicDetailModel(response.getData()));
        }
        return true;
    }
}
