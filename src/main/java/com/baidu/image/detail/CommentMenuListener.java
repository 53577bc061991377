/*
 * Handles a two-item comment menu: index 0 opens the comment input addressed to this comment and
 * its author, and index 1 opens the complaint menu for the row.
 */
package com.baidu.image.detail;

import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.widget.BIMenuDialog;

class CommentMenuListener implements BIMenuDialog.MenuItemListener {

    final ImageDetailHeader fragment;

    final CommentProtocol protocol;

    final int position;

    final BIMenuDialog dialog;

    CommentMenuListener(ImageDetailHeader fragment, CommentProtocol protocol, int position, BIMenuDialog dialog) {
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
        }
        // The dialog is dismissed after any index, so an unmatched index just closes the menu.
        dialog.dismiss();
    }

}
