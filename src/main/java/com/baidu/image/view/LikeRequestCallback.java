/*
 * Request callback that updates the like view before the server answers. On start it sets the like
 * state from the request's freq and broadcasts it. On a PutUpsResponse failure it flips the state
 * back, broadcasts again and shows a failure toast.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.putups.PutUpsResponse;

class LikeRequestCallback implements RequestDialogExecutor.ResponseCallback {
    final LikeOperationView owner;

    LikeRequestCallback(LikeOperationView owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStart(BaseOperation request) {
        if (request instanceof PutUpsOperation) {
            PutUpsOperation operation = (PutUpsOperation) request;
            // A freq of "1" means like, so it sets liked; "-1", as built by LikeRequestFactory,
            // sets not liked.
            owner.setLike(operation.getRequest().getFreq().equals("1"));
        }
        owner.sendLikeEvent();
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onFailure(Object response) {
        if (response instanceof PutUpsResponse) {
            owner.setLike(!owner.isLiked());
            owner.sendLikeEvent();
            owner.showToastRes(R.string.str_operation_failed);
        }
    }
}
