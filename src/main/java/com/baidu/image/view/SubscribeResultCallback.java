/*
 * Reports the result of a subscribe request from SearchResultSpecialViewPager. On success it shows
 * a toast for a cancelled or a new subscription, chosen from the server's mySubscribe value; start
 * and failure take no action.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.protocol.putsubscribe.SubscribeResponse;
import com.baidu.image.utils.UiUtils;

class SubscribeResultCallback implements RequestDialogExecutor.ResponseCallback {
    final SearchResultSpecialViewPager pager;

    SubscribeResultCallback(SearchResultSpecialViewPager pager) {
        this.pager = pager;
    }

    public void onRequestStart(BaseOperation operation) {

    }

    public void onSuccess(Object data) {
        // The cast requires that the executor passes a SubscribeResponse to both the success and
        // failure callbacks.
        showSubscribeResult((SubscribeResponse) data);
    }

    public void onFailure(Object data) {
        handleFailure((SubscribeResponse) data);
    }

    public void showSubscribeResult(SubscribeResponse response) {
        // mySubscribe 0 means the tag is not subscribed after the call, so the toast reports
        // cancellation. Any other value, such as 1, reports success.
        if (response.getData().getMySubscribe() == 0) {
            UiUtils.makeToast(pager.context, pager.context.getString(R.string
                            .subscribe_canceled),
                    true);
        } else {
            UiUtils.makeToast(pager.context, pager.context.getString(R.string
                            .subscribe_success),
                    true);
        }
    }

    public void handleFailure(SubscribeResponse response) {

    }
}
