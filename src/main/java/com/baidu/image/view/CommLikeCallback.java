package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;

class CommLikeCallback implements RequestDialogExecutor.ResponseCallback {
    final CommLikeLayout layout;

    CommLikeCallback(CommLikeLayout layout) {
        this.layout = layout;
    }

    public void onRequestStart(BaseOperation operation) {
        // The like state is toggled when the request starts; a failure toggles it back
        // afterwards.
        layout.toggleLike();
    }

    public void onSuccess(Object data) {  }

    public void onFailure(Object data) {
        layout.toggleLike();
    }
}
