/*
 * Keeps the detail page's favorite state in step with collect and uncollect requests run through
 * RequestDialogExecutor. onRequestStart pushes the requested state to the presenter and the
 * fragment listener as soon as the request begins, before any response arrives. onFailure sets
 * both again from the presenter's current PicDetailData and shows a failure toast. onSuccess does
 * nothing.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PutCollectOperation;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.protocol.deletecollect.DeleteCollectResponse;
import com.baidu.image.protocol.putcollect.PutCollectResponse;
import com.baidu.image.view.RequestDialogExecutor;

class CollectOperationListener implements RequestDialogExecutor.ResponseCallback {
    final ImageDetailPagePresenter presenter;
    @Override
    public void onFailure(Object event) {
        // Only put-collect and delete-collect responses are handled here; any other failure event
        // is ignored.
        if (event instanceof PutCollectResponse 
                || event instanceof DeleteCollectResponse) {
            PicDetailData data = presenter.getData();
            if (data != null) {
                // Inverts the stored flag: a getIsCollect of 1 gives false, and 0 or a negative
                // value gives true.
                boolean isfav = data.getIsCollect() > 0? false : true;
                presenter.onFavChanged(isfav, true);
                presenter.showToast(R.string.str_operation_failed);
                presenter.fragmentListener.onCollectStateChanged(isfav);
            }
        }
    }

    @Override
    public void onSuccess(Object resp) {

    }

    @Override
    public void onRequestStart(BaseOperation operation) {
        // The operation's type picks the state: a put sets favorite to true, a delete sets it to
        // false, and any other operation leaves the state alone.
        if (operation instanceof PutCollectOperation) {
            presenter.onFavChanged(true, true);
            presenter.fragmentListener.onCollectStateChanged(true);
        } else if (operation instanceof DeleteCollectOperation) {
            presenter.onFavChanged(false, true);
            presenter.fragmentListener.onCollectStateChanged(false);
        }
    }
    
    CollectOperationListener(ImageDetailPagePresenter presenter) {
        this.presenter = presenter;
    }

}
