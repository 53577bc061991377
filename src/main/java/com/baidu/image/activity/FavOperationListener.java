/*
 * Updates the favourite icon optimistically. When a put or delete collect request starts, the icon
 * and toast show the expected state at once. A failure puts the icon back.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PutCollectOperation;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.RequestDialogExecutor;

/**
 * 详情页收藏: the icon and toast follow the request as it starts and go back when it fails.
 */
class FavOperationListener implements RequestDialogExecutor.ResponseCallback {
    final ImageDetailActivity activity;

    FavOperationListener(ImageDetailActivity activity, AtlasPicModel model) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(BaseOperation request) {
        // Other request types leave the icon as it is.
        if (request instanceof PutCollectOperation) {
            activity.mFavImageView.setFav(true);
            activity.mFavImageView.showFavToast();
        } else if (request instanceof DeleteCollectOperation) {
            activity.mFavImageView.setFav(false);
            activity.mFavImageView.showCancelToast();
        }
    }

    /**
     * Nothing to do, because the icon already shows the result.
     */
    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onFailure(Object response) {
        // Flips the icon back to undo the optimistic change: a failed put had shown fav true and
        // now shows false.
        activity.mFavImageView.setFav(!activity.mFavImageView.isFav());
        UiUtils.showToast(activity, activity.getString(R.string.str_operation_failed));
    }
}
