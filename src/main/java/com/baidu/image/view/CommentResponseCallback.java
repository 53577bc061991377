/*
 * Handles the result of a comment post. A non-zero response code shows a toast with the generic
 * failure text and, on a new line, the message for that code. Code 0 shows nothing.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.b.ErrorMessages;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;
import com.baidu.image.utils.UiUtils;

class CommentResponseCallback extends BasePresenter {
    final CommentSendClickListener owner;

    CommentResponseCallback(CommentSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onReceiveEvent(Object object) {
        handleResponse((PutPicCommentResponse) object);
    }

    protected void handleResponse(PutPicCommentResponse response) {
        // The dialog's context is reached through the send listener's owner, and a null context or
        // null response skips any feedback.
        if (owner.owner.getContext() != null && response != null) {
            if (response.getCode() != 0) {
                String msg = ErrorMessages.getErrorMessage(response.getCode());

                UiUtils.showToast(owner.owner.getContext(),
                        owner.owner.getContext().getString(R.string.str_comment_failed)
                                + "\n" + msg);
            }
        }
    }
}
