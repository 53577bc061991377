/*
 * Forwards a send-button tap to CommentFragment.sendComment, which does the work for the fragment
 * held here.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;

/**
 * 输入框的发送按钮.
 */
class CommitClickListener implements View.OnClickListener {
    private final CommentFragment fragment;

    CommitClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommentFragment.sendComment(fragment);
    }
}
