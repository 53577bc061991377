/*
 * Builds the request for the favorite button from the presenter's current picture and loaded
 * detail response, choosing between removing and adding a collection entry. The choice reads
 * getIsCollect from presenter.detailResponse, so produce needs the detail response to be loaded
 * before it is called.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PutCollectOperation;
import com.baidu.image.view.OperationView;

class CollectOperationProvider implements OperationView.OperationProducer {
    final ImageDetailPagePresenter presenter;
    @Override
    public BaseOperation produce() {
        // The current uid is read from the application's user manager on every call, so a login
        // change is picked up by the next request.
        String uid = BaiduImageApplication.getInstance().getUserManager().getCurrentUid();
        String picId = presenter.pic.getPicId();
        // The owner uid falls back to "0" when the picture carries no user info.
        String picUid = "0";
        if (presenter.pic.getUserInfo() != null) {
            picUid = presenter.pic.getUserInfo().getUid();
        }
        RetryingPersistenceOperation op = null;
        // A positive getIsCollect builds a delete; zero or a negative value builds a put carrying
        // the object, thumbnail and source URLs and the description. The two constructors take
        // picId and uid in opposite order.
        if (presenter.detailResponse.getData().getIsCollect()
                > 0) {
            // cancel collect
            op = new DeleteCollectOperation(picId, uid, picUid);
        } else {
            // do collect
            String url = presenter.pic.getObjUrl();
            String thumbUrl = presenter.pic.getThumbnailUrl();
            String fromUrl = presenter.pic.getFromUrl();
            String desc = presenter.pic.getDesc();
            op = new PutCollectOperation(uid, picId, picUid, url, thumbUrl, fromUrl,
                desc);
        }
        return op;
    }
    
    CollectOperationProvider(ImageDetailPagePresenter p) {
        this.presenter = p;
    }
}
