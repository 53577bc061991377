/*
 * Handles the chat block menu: item 0 toggles the block state, and every position closes the
 * dialog.
 */
package com.baidu.image.presenter;

import com.baidu.image.widget.BIMenuDialog;

class MenuClickListener implements BIMenuDialog.MenuItemListener {
    final UserChatPresenter presenter;
    MenuClickListener(UserChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // An unblocked or unset status sends a block request, and any other status sends
                // an unblock request. The stored status changes only when the server response
                // reaches onEvent. The choice matches the label that showBlockMenu put on the
                // item.
                if (presenter.userInfo.getFriendStatus() == UserChatPresenter.FriendStatus.Unblock.getValue()
                        || presenter.userInfo.getFriendStatus() == UserChatPresenter.FriendStatus.None.getValue()) {
                    // 执行屏蔽接口
                    presenter.setBlockStatus(UserChatPresenter.FriendStatus.Block);
                } else {
                    // 执行取消屏蔽
                    presenter.setBlockStatus(UserChatPresenter.FriendStatus.Unblock);
                }
                presenter.menuDialog.dismiss();
                break;
            default:
                presenter.menuDialog.dismiss();
                break;
        }

    }
}
