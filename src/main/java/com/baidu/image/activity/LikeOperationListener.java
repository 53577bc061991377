package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.RequestDialogExecutor;

/**
 * 详情页喜欢: the icon follows the request as it starts and goes back when it fails.
 */
class LikeOperationListener implements RequestDialogExecutor.ResponseCallback {
    final ImageDetailActivity activity;

    LikeOperationListener(ImageDetailActivity activity, AtlasPicModel model) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(BaseOperation request) {
        if (request instanceof PutUpsOperation) {
            activity.mLikeImageView.setLike("1".equals(((PutUpsOperation) request).getRequest().getFreq()));
        }
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onFailure(Object response) {
        activity.mLikeImageView.setLike(!activity.mLikeImageView.isLike());
        UiUtils.showToast(activity, activity.getString(R.string.str_operation_failed));
    }
}
