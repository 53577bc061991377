/*
 * Runs an OperativeExtranceOperation whose result arrives as a BrowseGiftPopResponse through
 * onReceiveEvent. When the response's check-in flag is 1, it opens TransparentWebActivity on the
 * URL from EServerApi.getPutCardUrl. The operation is created lazily once, with this presenter as
 * owner, and is reused by every refresh call.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;

import com.baidu.image.activity.TransparentWebActivity;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.OperativeExtranceOperation;
import com.baidu.image.protocol.BrowseGiftPopResponse;
import com.baidu.image.protocol.EServerApi;

public class CheckinesPopupPresenter extends BasePresenter {

    private OperativeExtranceOperation operation;
    private Context context;

    @Override
    protected void onReceiveEvent(Object response) {
        // The cast is unchecked, so any other event type sent here throws ClassCastException.
        handleResponse((BrowseGiftPopResponse) response);
    }

    public CheckinesPopupPresenter(Context context) {
        this.context = context;
        ensureOperation();
    }

    protected void handleResponse(BrowseGiftPopResponse response) {
        // Any other value, for example 0, leaves the page closed.
        if (response.getData().getIsOpenCheckins() == 1) {
            openCheckinPage();
        }
    }

    private void openCheckinPage() {
        Intent intent = new Intent(context, TransparentWebActivity.class);
        intent.putExtra("extra_url", EServerApi.getPutCardUrl());
        intent.putExtra("right_btn_chinkes", "");
        context.startActivity(intent);
    }

    public void refresh() {
        ensureOperation();
        operation.execute();
    }

    private void ensureOperation() {
        if (operation == null) {
            operation = new OperativeExtranceOperation();
            operation.setOwner(this);
        }
    }
}
