/*
 * Opens the card detail page's overflow menu when the title bar button is tapped.
 */
package com.baidu.wallet.personal.ui;

import android.view.View;

import com.baidu.wallet.personal.ui.widget.CardDetailMenu;

/**
 * The title bar's overflow button: opens the card menu.
 */
class RightMenuClickListener implements View.OnClickListener {
    final BankCardDetailFragment fragment;

    RightMenuClickListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test is also false when the menu is still null, so an early click does
        // nothing.
        if (fragment.menu instanceof CardDetailMenu) {
            ((CardDetailMenu) fragment.menu).show();
        }
    }
}
