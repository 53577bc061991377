/*
 * Keeps a SubscribeTextView and its tag protocol in step with a subscribe request. The state flips
 * as soon as the request starts, then on success it is replaced by the server's mySubscribe value
 * and a matching toast is shown.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.protocol.putsubscribe.SubscribeResponse;

class SubscribeStateCallback implements RequestDialogExecutor.ResponseCallback {
    final SubscribeTextView view;

    SubscribeStateCallback(SubscribeTextView view) {
        this.view = view;
    }

    public void onRequestStart(BaseOperation operation) {
        // State 0 becomes 1, and any other value becomes 0, so 1 flips to 0. The protocol's
        // subscribed flag gets the same value.
        if (view.state == 0) {
            view.setState(1);
            view.tagProtocol.setIsSubscribed(1);
        } else {
            view.setState(0);
            view.tagProtocol.setIsSubscribed(0);
        }
    }

    public void onSuccess(Object data) {
        applyResponse((SubscribeResponse) data);
    }

    public void onFailure(Object data) {
        handleFailure((SubscribeResponse) data);
    }

    public void applyResponse(SubscribeResponse response) {
        // The server's value replaces whatever the start-of-request flip set, even if the two
        // differ.
        view.setState(response.getData().getMySubscribe());
        view.tagProtocol.setIsSubscribed(response.getData().getMySubscribe());
        if (response.getData().getMySubscribe() == 0) {
            view.showToast(view.getContext().getString(
                    R.string.subscribe_canceled));
        } else {
            view.showToast(view.getContext().getString(
                    R.string.subscribe_success));
        }
    }

    public void handleFailure(SubscribeResponse response) {

    }
}
