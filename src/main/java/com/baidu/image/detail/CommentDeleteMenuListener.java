/*
 * Handles the one-item menu for a comment row: index 0 passes the stored row position to the
 * header fragment, and any pick closes the dialog.
 */
package com.baidu.image.detail;

import com.baidu.image.widget.BIMenuDialog;

class CommentDeleteMenuListener implements BIMenuDialog.MenuItemListener {

    final ImageDetailHeader fragment;

    /**
     * Fixed when the menu is created; later changes to the list do not update it.
     */
    final int position;

    final BIMenuDialog dialog;

    CommentDeleteMenuListener(ImageDetailHeader fragment, int position, BIMenuDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;

    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0: // 删除
                fragment.likeComment(position);
                break;
        }
        dialog.dismiss();
    }

}
