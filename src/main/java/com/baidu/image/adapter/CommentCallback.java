/*
 * Receives the response to a comment sent by NoticeAdapter.sendComment and shows a toast in that
 * adapter's context reporting success or failure.
 */
package com.baidu.image.adapter;

import com.baidu.image.R;
import com.baidu.image.config.ProtocolErrorMessages;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;
import com.baidu.image.utils.UiUtils;

/**
 * 提交评论后进行相应的处理
 */
class CommentCallback extends EventSubscriber<PutPicCommentResponse> {

    final NoticeAdapter adapter;

    CommentCallback(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onEvent(PutPicCommentResponse event) {
        // A null event takes the success branch. Only a non-null response with a non-zero code
        // counts as a failure, and the message ProtocolErrorMessages maps to that code goes on a
        // second line.
        if (event != null && event.getCode() != 0) {
            int code = event.getCode();
            String msg = ProtocolErrorMessages.getErrorMessage(code);
            UiUtils.showToast(adapter.context, adapter.context.getString(R.string.str_comment_failed) + "\n" + msg);
        } else {
            UiUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.str_comment_success));
        }
    }
}
