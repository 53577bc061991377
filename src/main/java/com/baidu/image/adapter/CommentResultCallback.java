/*
 * Receives the response event from a comment put operation and shows a toast through the owning
 * adapter's context. A nonzero code shows the failure text plus the mapped error message, and any
 * other result shows the success text.
 */
package com.baidu.image.adapter;

import com.baidu.image.R;
import com.baidu.image.b.ErrorMessages;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;
import com.baidu.image.utils.UiUtils;

class CommentResultCallback extends BasePresenter {

    final NoticeCommonAdapter adapter;

    CommentResultCallback(NoticeCommonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        showResult((PutPicCommentResponse) event);
    }

    protected void showResult(PutPicCommentResponse putCommentResponse) {
        // A null response falls to the else branch, so it is shown as a success.
        if (putCommentResponse != null && putCommentResponse.getCode() != 0) {
            String result = ErrorMessages.getErrorMessage(putCommentResponse.getCode());
            UiUtils.showToast(adapter.context, adapter.context.getString(R.string.str_comment_failed) + "\n" + result);
        } else {
            UiUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.str_comment_success));
        }

    }
}
