/*
 * Settles a comment that was added to the list before sending. On failure it shows an error,
 * removes that comment and lowers the total; on success it stores the server's comment id on it.
 */
package com.baidu.image.detail;

import com.baidu.image.R;
import com.baidu.image.b.ErrorMessages;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;
import com.baidu.image.utils.UiUtils;

class PutCommentReceiver extends BasePresenter {

    final ImageDetailHeader fragment;

    final CommentProtocol protocol;

    PutCommentReceiver(ImageDetailHeader fragment, CommentProtocol protocol) {
        this.fragment = fragment;
        this.protocol = protocol;
    }

    @Override
    protected void onReceiveEvent(Object msg) {
        handleCommentResult((PutPicCommentResponse) msg);
    }

    protected void handleCommentResult(PutPicCommentResponse resp) {
        // 这个有服务端返回值, 同时要更新本地的数据
        if (resp != null && resp.getCode() != 0) { // 发送失败
            String errorMsg = ErrorMessages.getErrorMessage(resp.getCode());
            // The frequency-limit code shows only the server's message; other codes put the
            // generic failure text first, with the server's message on the next line.
            if (EProtocolCode.CommentFrequecy.getCode() == resp.getCode()) {
                UiUtils.showToast(fragment.context, errorMsg);
            } else
            {
                UiUtils.showToast(fragment.context, fragment.context.getString(R.string.str_comment_failed) + "\n"
                        + errorMsg);
            }
            // Removing the same protocol object that was added keeps the list and the total
            // consistent.
            fragment.commentAdapter.removeComment(protocol);
            fragment.commentTotal--;
            fragment.refreshCommentText();
        } else
        {
            // A null response takes this branch and leaves the comment without an id.
            if (resp != null && resp.getData() != null) {
                protocol.setCommentId(resp.getData().getCommentId());
            }
        }
    }

}
