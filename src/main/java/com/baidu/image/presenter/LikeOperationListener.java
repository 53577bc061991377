/*
 * Keeps the like state in step with PutUpsOperation requests. onRequestStart sets the presenter
 * and the fragment listener to the state taken from the request's freq. onFailure sets both again
 * from the detail data and shows a toast. onSuccess forwards to onLikeSuccess, which is empty.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.protocol.putups.PutUpsResponse;
import com.baidu.image.view.RequestDialogExecutor;

class LikeOperationListener implements RequestDialogExecutor.ResponseCallback {
    final ImageDetailPagePresenter presenter;
    @Override
    public void onFailure(Object event) {
        // The cast expects a PutUpsResponse or null; any other type throws ClassCastException.
        onLikeFailure((PutUpsResponse) event);

    }

    @Override
    public void onSuccess(Object resp) {
        onLikeSuccess((PutUpsResponse)resp);
    }

    @Override
    public void onRequestStart(BaseOperation operation) {
        if (operation instanceof PutUpsOperation) {
            // freq "1" gives true; any other value, such as "-1", gives false.
            boolean like = ((PutUpsOperation) operation)
                    .getRequest().getFreq().equals("1");
            presenter.onLikeChanged(like, true);
            presenter.fragmentListener.onLikeStateChanged(like);
        }
    }
    
    LikeOperationListener(ImageDetailPagePresenter presenter) {
        this.presenter = presenter;
    }
    
    public void onLikeSuccess(PutUpsResponse resp) {
    }
    
    public void onLikeFailure(PutUpsResponse volleyError) {
        PicDetailData data = presenter.getData();
        if (data != null) {
            // Inverts the stored flag: a getIsLike of 1 gives false, and 0 or a negative value
            // gives true.
            boolean like = data.getIsLike() > 0? false : true;
            presenter.onLikeChanged(like, true);
            presenter.showToast(R.string.str_operation_failed);
            presenter.fragmentListener.onLikeStateChanged(like);
        }
    }
}
