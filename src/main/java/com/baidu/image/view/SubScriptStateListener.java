/*
 * Response callback for a subscription entry. A successful FlagModel result hides the subscribe
 * button and shows the subscribed marker; start and failure do nothing.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.model.FlagModel;

class SubScriptStateListener implements RequestDialogExecutor.ResponseCallback {
    final SpecialSubScriptView view;

    SubScriptStateListener(SpecialSubScriptView view) {
        this.view = view;
    }

    public void onRequestStart(BaseOperation operation) {

    }

    public void onSuccess(Object responseData) {
        // A response of any other type leaves both views unchanged.
        if (responseData instanceof FlagModel) {
            view.subscribeButton.setVisibility(View.GONE);
            view.subscribedView.setVisibility(View.VISIBLE);
        }
    }

    public void onFailure(Object responseData) {

    }
}
