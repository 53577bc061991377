package com.baidu.image.detail;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.deletecomment.DeleteCommentResponse;
import com.baidu.image.utils.UiUtils;

class DeleteCommentReceiver extends BasePresenter {

    final ImageDetailHeader fragment;

    final int position;

    DeleteCommentReceiver(ImageDetailHeader fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected void onReceiveEvent(Object msg) {
        handleDeleteResult((DeleteCommentResponse) msg);
    }

    /**
     * Any nonzero code counts as a failure and leaves the list untouched. On success the comment
     * at the row captured when the delete started (the ad row skipped) is removed, then the total
     * and text are updated.
     */
    protected void handleDeleteResult(DeleteCommentResponse resp) {
        if (resp.getCode() != 0) {
            UiUtils.showToast(fragment.context, R.string.str_delete_failed);
        } else
        {
            fragment.commentAdapter.removeComment(fragment.commentAdapter.getComment(position));
            fragment.commentTotal--;
            fragment.refreshCommentText();
        }
    }

}
