/*
 * On a send click with non-empty input, posts the typed comment for the dialog's picture under the
 * current user's uid with the dialog's reply id. Empty input leaves the dialog open and untouched.
 */
package com.baidu.image.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.PutCommentOperation;

class CommentSendClickListener implements View.OnClickListener {
    final CommentInputDialog owner;

    CommentSendClickListener(CommentInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.inputField.getText())) {
            String content = owner.inputField.getText().toString();
            
            PutCommentOperation operation = new PutCommentOperation(
                    UserManager.getInstance().getUserInfo().getUid(), owner.picId,
                    content, null, owner.replyId, null);
            // The result arrives later through CommentResponseCallback, so the dialog is dismissed
            // without waiting for the reply.
            operation.setOwner(new CommentResponseCallback(this));
            operation.execute();
            owner.dismiss();
            if (owner.listener != null) {
                // Called as soon as the post is started, not after the server has replied.
                owner.listener.onCommentSent();
            }
            // Cleared last so the next dialog, even for the same picture, opens empty.
            CommentInputDialog.draftText = null;
        }
    }
}
