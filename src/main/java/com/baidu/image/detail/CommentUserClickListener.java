/*
 * Opens the header's comment menu for a row when its comment is clicked, passing the row position
 * and the comment.
 */
package com.baidu.image.detail;

import android.view.View;

import com.baidu.image.protocol.CommentProtocol;

class CommentUserClickListener implements View.OnClickListener {

    final ImageDetailHeader.CommentAdapter adapter;

    final CommentProtocol protocol;

    final int position;

    CommentUserClickListener(ImageDetailHeader.CommentAdapter adapter, CommentProtocol protocol,int position) {
        this.adapter = adapter;
        this.protocol = protocol;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Comments without author info get no menu, because the reply item needs the author.
        if (protocol.getUserInfo() != null) {
            adapter.outer.onCommentMenu(position,protocol);
        }
    }

}
