/*
 * Handles the server reply to posting a comment that is already shown in the list. A nonzero code
 * shows the mapped error message and removes that comment. Otherwise it shows a success toast and
 * copies the new comment id into the local object, which CommentMenuItemListener checks before it
 * allows a delete.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.config.ProtocolErrorMessages;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;
import com.baidu.image.utils.UiUtils;

class PutCommentCallback extends EventSubscriber<PutPicCommentResponse> {
    final ImageDetailPagePresenter presenter;
    final CommentProtocol comment;

    @Override
    protected void onEvent(PutPicCommentResponse event) {
        // A null event takes the else branch, showing the success toast and leaving the comment id
        // null.
        if (event != null && event.getCode() != 0) {
            String msg = ProtocolErrorMessages.getErrorMessage(event.getCode());
            UiUtils.showToast(
                presenter.context, 
                presenter.context.getString(R.string.str_comment_failed) + "\n" + msg);
            // Removed by object rather than by index, so rows shifting since the post do not
            // change which item goes.
            presenter.commentAdapter.remove(comment);
        } else {
            UiUtils.showToast(presenter.context,
                    presenter.context.getResources().getString(
                            R.string.str_comment_success));
            if (event != null && event.getData() != null) {
                comment.setCommentId(event.getData().getCommentId());
            } 
        }
    }
    
    PutCommentCallback(ImageDetailPagePresenter p, CommentProtocol comment) {
        this.presenter = p;
        this.comment = comment;
    }
}
