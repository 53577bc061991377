/*
 * On click, opens the user-info screen for the comment view's targetUser, using the comment view's
 * context rather than the clicked view's.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;

class CommentUserClickListener implements View.OnClickListener {
    final CommentTextView view;

    CommentUserClickListener(CommentTextView view) {
        this.view = view;
    }

    public void onClick(View v) {
    	UserInfoActivity.start(view.getContext(), view.targetUser);
    }
}
