/*
 * Callback for like requests in ImageDetailActivity that shows the new like state before the
 * server answers. onRequestStart shows the requested state; if the request fails, the shown state
 * is flipped back and a failure toast appears. Success changes nothing.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.putups.PutUpsResponse;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.RequestDialogExecutor;

class ImageDetailLikeCallback implements RequestDialogExecutor.ResponseCallback {
    final ImageDetailActivity activity;
    ImageDetailLikeCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object obj) {
        onLikeFailed((PutUpsResponse) obj);
    }

    @Override
    public void onSuccess(Object obj) {
        onLikeSucceeded((PutUpsResponse) obj);
    }

    @Override
    public void onRequestStart(BaseOperation baseOperation) {
        if (baseOperation instanceof PutUpsOperation) {
            // A freq of "1" gives state true, shown as liked; any other value gives false.
            boolean state = ((PutUpsOperation) baseOperation).getRequest().
                    getFreq().equals("1");

            activity.updateLikeState(state, true);

            activity.mLikeImageView.setLike(state);
        }
    }

    public void onLikeSucceeded(PutUpsResponse response) {
    }

    /**
     * 提交喜欢操作失败.
     */
    public void onLikeFailed(PutUpsResponse response) {

        // Reverses the state shown at request start, so a failed like that showed true goes back
        // to false.
        boolean state = !activity.mLikeImageView.isLike();
        activity.mLikeImageView.setLike(state);
        activity.updateLikeState(state, false);

        UiUtils.showToast(activity,
                activity.getString(R.string.str_operation_failed));
    }
}
