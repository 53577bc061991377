/*
 * Handles a click on a user span in a comment text by opening the target user's profile; for
 * comment type 1 it first reports a gift-user click event.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.activity.UserInfoActivity;

class CommentTextClickListener implements SmallTitleCopyableTextView.OnSpanClickListener {
    final CommentTextView owner;

    CommentTextClickListener(CommentTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onSpanClick(View v, String url) {
        if (owner.commentType == 1) {
            ImageStatisticsManager.getInstance().reportPageEventWithPos(
                    "detail", "giftuserclick", "common");
        }
        UserInfoActivity.start(owner.getContext(), owner.targetUser);
    }
}
