/*
 * Request callback for a LikePicImageView that marks the view as liked as soon as a request
 * starts. Success and failure responses leave the view as it was set.
 */
package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.protocol.putups.PutUpsResponse;

class LikePicRequestCallback implements RequestDialogExecutor.ResponseCallback<PutUpsResponse> {
    final LikePicImageView view;

    LikePicRequestCallback(LikePicImageView view) {
        this.view = view;
    }

    @Override
    public void onRequestStart(BaseOperation request) {
        view.setLike(true);
    }

    @Override
    public void onSuccess(PutUpsResponse response) {
    }

    @Override
    public void onFailure(PutUpsResponse response) {
    }
}
