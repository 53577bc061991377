/*
 * Fetches details for a batch of pictures in one request. The constructor turns each PicProtocol
 * into a request entry with its owner uid, media type and picture id. doWork sends them and pairs
 * each returned detail with the request entry at the same index. It then passes the resulting
 * BrowseDetailModel to registerSubscriber. A null response returns false and hands nothing on.
 */
package com.baidu.image.operation;

import android.support.annotation.NonNull;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.BrowseDetailModel;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsedetail.BatchRequestProtocol;
import com.baidu.image.protocol.browsedetail.BrowseDetailBatchRequest;
import com.baidu.image.protocol.browsedetail.BrowseDetailBatchResponse;
import com.baidu.image.protocol.browsedetail.PicDetailData;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailBatchOperation extends NormalOperation {


    /**
     * Built once in the constructor; doWork reads its picList back to pair results by index, so
     * its order must not change in between.
     */
    BrowseDetailBatchRequest batchRequest;

    public ImageDetailBatchOperation(@NonNull List<PicProtocol> picProtocols) {
        batchRequest = new BrowseDetailBatchRequest();
        List<BatchRequestProtocol> batchRequestProtocols = new ArrayList<>();
        for (PicProtocol picProtocol : picProtocols) {
            BatchRequestProtocol requestProtocol = new BatchRequestProtocol();
            // Pictures without user info leave the guid unset.
            if (picProtocol.getUserInfo() != null) {
                requestProtocol.setGuid(picProtocol.getUserInfo().getUid());
            }
            requestProtocol.setMediaType(String.valueOf(picProtocol.getType()));
            requestProtocol.setPid(picProtocol.getPicId());
            batchRequestProtocols.add(requestProtocol);
        }
        batchRequest.setPicList(batchRequestProtocols);
    }

    @Override
    protected boolean doWork() {
        ProtocolWrapper<BrowseDetailBatchResponse> wrapper = new ProtocolWrapper<>();
        BrowseDetailBatchResponse response = wrapper.send(batchRequest);
        if (response == null) {
            return false;
        }
        BrowseDetailModel model = new BrowseDetailModel();
        // The response code is kept in the model's total and the message in its title, so the
        // success test below reads total.
        model.setTotal(response.getCode());
        model.setTitle(response.getMsg());
        if (model.getTotal() == EProtocolCode.Success.getCode() && response.getData() != null) {
            List<PicDetailData> tempList = response.getData().getPicList();
            List<BrowseDetailModel.PicDetailItem> tempItems = new ArrayList<>();
            // Items are built only when both lists have the same length; e.g. 3 requested and 2
            // returned gives an empty items list, not a partial one.
            if (tempList != null && tempList.size() > 0 && (batchRequest.getPicList().size() == tempList.size())) {
                int itemCount = tempList.size();
                for (int i = 0; i < itemCount; i++) {
                    BrowseDetailModel.PicDetailItem item = new BrowseDetailModel.PicDetailItem();
                    item.setPicId(batchRequest.getPicList().get(i).getPid());
                    // Each returned detail is given the pid of the request entry at the same
                    // index.
                    tempList.get(i).setPid(batchRequest.getPicList().get(i).getPid());
                    item.setPicDetail(tempList.get(i));
                    tempItems.add(item);
                }
            }
            model.setItems(tempItems);
        }
        registerSubscriber(model);
        return true;
    }

    @Override
    public String getName() {
        return ImageDetailBatchOperation.class.getSimpleName();
    }
}
