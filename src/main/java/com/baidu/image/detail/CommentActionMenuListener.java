/*
 * Handles a pick in a comment's three-item menu by passing the comment id and author, or the row
 * position, to the header fragment, then closes the menu.
 */
package com.baidu.image.detail;

import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.widget.BIMenuDialog;

class CommentActionMenuListener implements BIMenuDialog.MenuItemListener {

    final ImageDetailHeader fragment;

    final CommentProtocol protocol;

    /**
     * Row position in the comment list, captured when the menu was opened.
     */
    final int position;

    final BIMenuDialog dialog;

    CommentActionMenuListener(ImageDetailHeader fragment, CommentProtocol protocol, int position, BIMenuDialog dialog) {
        this.fragment = fragment;
        this.protocol = protocol;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0: // 回复
                fragment.showCommentInput(protocol.getCommentId(), protocol.getUserInfo());
                break;
            case 1: // 举报
                fragment.showComplaintMenu(position);
                break;
            case 2: // 删除
                fragment.likeComment(position);
                break;
        }
        // Closes the dialog after every index, including indexes that no case matches.
        dialog.dismiss();
    }

}
