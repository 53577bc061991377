package com.baidu.wallet.personal.ui;

import com.baidu.wallet.base.widget.BdMenu;
import com.baidu.wallet.personal.ui.widget.CardDetailMenu;

/**
 * Unbinding from the card menu first asks for confirmation in dialog 3843, which the fragment
 * prepares in onPrepareDialog.
 */
class CardMenuItemClickListener implements BdMenu.OnMenuItemClickListener {
    static final int DIALOG_UNBIND_CONFIRM = 3843;

    final BankCardDetailFragment fragment;

    CardMenuItemClickListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int itemId) {
        if (itemId == CardDetailMenu.ITEM_UNBIND && fragment.getActivity() != null) {
            fragment.getActivity().showDialog(DIALOG_UNBIND_CONFIRM);
        }
    }
}
