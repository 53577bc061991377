/*
 * Handles a pick in the menu for one's own comment: only item 0 deletes the comment at the stored
 * position, and every pick closes selfCommentDialog.
 */
package com.baidu.image.presenter;

import com.baidu.image.widget.BIMenuDialog;

class DeleteMenuCallback implements BIMenuDialog.MenuItemListener {
    final BaseImageDetailPresenter presenter;
    final int position;

    DeleteMenuCallback(BaseImageDetailPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                this.presenter.deleteComment(this.position);
                break;
        }
        this.presenter.selfCommentDialog.dismiss();
    }
}
