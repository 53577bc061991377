/*
 * Handles the response to a follow request started from a found-VIP click. Start and failure do
 * nothing. Success hides the clicked follow image, marks the VIP user at the listener's position
 * as followed, and shows a success toast.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.RequestDialogExecutor;

class FollowSuccessCallback implements RequestDialogExecutor.ResponseCallback {

    final FoundVipClickListener parentAdapter;

    FollowSuccessCallback(FoundVipClickListener adapter) {
        parentAdapter = adapter;
    }

    @Override
    public void onRequestStart(BaseOperation operation) {

    }

    @Override
    public void onFailure(Object errData) {

    }

    @Override
    public void onSuccess(Object str) {
        parentAdapter.imageView.setVisibility(View.GONE);
        // Records the follow as 1 on the shared vipList entry at the listener's stored position.
        parentAdapter.adapter.vipList.get(parentAdapter.position)
                .getUserInfo().setMyFollow(Integer.valueOf("1"));
        UiUtils.showToast(parentAdapter.adapter.context,
                parentAdapter.adapter.context.getResources().getString(
                        R.string.follow_success));
    }
}
