/*
 * Handles taps on a comment row, its text and its reply button. For the current user's own comment
 * it opens the self-comment menu. For anyone else's comment it asks the presenter to start a reply
 * to that comment and logs a stat event. A comment without user info does nothing.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.CommentProtocol;

class CommentClickListener implements View.OnClickListener{
    final CommentListAdapter adapter;
    final int position;
    final CommentProtocol comment;

    CommentClickListener(CommentListAdapter adapter, CommentProtocol comment,
            int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (comment.getUserInfo() != null) {
            // do not reply to comment it self
            BaiduImageApplication.getInstance().getUserManager();
            if (UserManager.isCurrentUser(comment.getUserInfo())) {
                // position is the row index captured when the adapter bound this row, not looked
                // up again at tap time.
                adapter.presenter.showSelfCommentMenu(position);
            } else {
                adapter.presenter.onCommentRequested(comment.getCommentId(),
                        comment.getUserInfo());
                // The stat event is logged only on the reply path, not when the self-comment menu
                // opens.
                StatUtil.onEvent(adapter.context, NameTagTen.simpleName,
                        "replyOriginal");
            }
        }
    }

}
