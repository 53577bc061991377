/*
 * Builds the PutUpsOperation for the like button with "-1" as the first argument, followed by the
 * picture id, the current uid and the owner's uid. LikeOperationListener reads that first argument
 * back as freq when the request starts.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.view.OperationView;

class LikeOperationProvider implements OperationView.OperationProducer {
    final ImageDetailPagePresenter presenter;

    @Override
    public BaseOperation produce() {
        String uid = BaiduImageApplication.getInstance().getUserManager().getCurrentUid();
        PicDetailData data = presenter.getData();
        // The owner uid stays empty when the detail data or its user info has not loaded yet.
        String picUid = "";
        if (data != null && data.getUserInfo() != null) {
            picUid = data.getUserInfo().getUid();
        }
        return new PutUpsOperation("-1", presenter.pic.getPicId(), uid, picUid);
    }
    
    LikeOperationProvider(ImageDetailPagePresenter presenter) {
        this.presenter = presenter;
    }
}
