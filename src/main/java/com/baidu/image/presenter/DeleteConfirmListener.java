/*
 * Handles the self-comment confirmation menu. Index 0 passes the stored position to
 * presenter.reportComment, and a tap on any index closes presenter.selfCommentMenu.
 */
package com.baidu.image.presenter;

import com.baidu.image.widget.BIMenuDialog;

class DeleteConfirmListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailPagePresenter presenter;
    final int position;
    
    DeleteConfirmListener(
            ImageDetailPagePresenter p, int pos) {
        this.presenter = p;
        position = pos;
    }

    @Override
    public void onItemClick(int index) {
        if (index == 0) {
            presenter.reportComment(position);
        }
        presenter.selfCommentMenu.dismiss();
    }

}
