/*
 * Handles the chat screen's one-item block menu built in ChatPresenter.showMoreMenu.
 */
package com.baidu.image.presenter;

import com.baidu.image.widget.BIMenuDialog;

class BlockMenuClickListener implements BIMenuDialog.MenuItemListener {

    final ChatPresenter presenter;

    BlockMenuClickListener(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int pos) {
        switch (pos) {
            case 0:
                // The single item toggles the status. A peer marked Unblock or None is blocked,
                // and any other status is unblocked. The server's answer reaches
                // ChatPresenter.onReceiveEvent.
                if (presenter.userInfo.getFriendStatus() == ChatPresenter.FriendStatus.Unblock.getValue()
                        || presenter.userInfo.getFriendStatus() == ChatPresenter.FriendStatus.None.getValue()) {
                    presenter.updateFriendStatus(ChatPresenter.FriendStatus.Block);
                } else {
                    presenter.updateFriendStatus(ChatPresenter.FriendStatus.Unblock);
                }
                presenter.menuDialog.dismiss();
                break;
            // Any other position just closes the dialog.
            default:
                presenter.menuDialog.dismiss();
                break;
        }
    }
}
