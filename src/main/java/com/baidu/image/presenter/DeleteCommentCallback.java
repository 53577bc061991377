/*
 * Receives the server reply for deleting a comment. A nonzero code shows a failure toast. Zero
 * shows a success toast and removes the row at the stored position from the presenter's adapter.
 * The position is fixed at construction, so it names the row as it stood when the delete was
 * requested.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.deletecomment.DeleteCommentResponse;
import com.baidu.image.utils.UiUtils;

class DeleteCommentCallback extends EventSubscriber<DeleteCommentResponse> {
    final ImageDetailPagePresenter presenter;
    final int position;
    
    @Override
    protected void onEvent(DeleteCommentResponse event) {
        if (event.getCode() != 0) {
            UiUtils.showToast(presenter.context, R.string.str_delete_failed);
        } else {
            UiUtils.showToast(presenter.context, R.string.str_delete_success);
            presenter.commentAdapter.removeAt(position);
        }
    }
    
    
    DeleteCommentCallback(ImageDetailPagePresenter p, int pos) {
        this.presenter = p;
        position = pos;
    }
}
