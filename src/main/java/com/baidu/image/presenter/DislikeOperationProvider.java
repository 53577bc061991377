/*
 * Builds the PutUpsOperation for the dislike button with "1" as the first argument, followed by
 * the picture id, the current uid and the owner's uid. It differs from LikeOperationProvider only
 * in that first argument.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.view.OperationView;

class DislikeOperationProvider implements OperationView.OperationProducer {
    final ImageDetailPagePresenter presenter;
    @Override
    public BaseOperation produce() {
        String uid = BaiduImageApplication.getInstance().getUserManager().getCurrentUid();
        PicDetailData data = presenter.getData();
        // The owner uid stays empty when the detail data or its user info has not loaded, unlike
        // the "0" default in CollectOperationProvider.
        String picUid = "";
        if (data != null && data.getUserInfo() != null) {
            picUid = data.getUserInfo().getUid();
        }
        return new PutUpsOperation("1", presenter.pic.getPicId(), uid, picUid);
    }
    
    DislikeOperationProvider(ImageDetailPagePresenter p) {
        this.presenter = p;
    }
}
