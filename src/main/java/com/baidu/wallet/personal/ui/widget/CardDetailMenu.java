/*
 * Card detail overflow menu with a single unbind item. The popup is built on the first show and
 * reused after that. Tapping the item closes the popup and then reports ITEM_UNBIND to the BdMenu
 * listener.
 */
package com.baidu.wallet.personal.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.wallet.base.widget.BdMenu;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * The card detail page's overflow menu: one item, unbinding the card.
 */
public class CardDetailMenu extends BdMenu {
    public static final int ITEM_UNBIND = 1;

    /**
     * Null until the first show, so dismiss before then does nothing.
     */
    private PopupWindow popup;

    public CardDetailMenu(View anchor) {
        super(anchor);
    }

    public void show() {
        if (popup == null) {
            Context context = anchor.getContext();
            TextView item = new TextView(context);
            item.setText(ResUtils.getString(context, "bd_wallet_cancel_bind"));
            // Twelve density-independent pixels converted to pixels: at density 2.0 the padding is
            // 24 px on every side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs, so whatever the listener opens
                    // does not appear under it.
                    dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(ITEM_UNBIND);
                    }
                }
            });
            // Wraps the item's size and is focusable, so it takes key input while shown.
            popup = new PopupWindow(item, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Shown below the anchor on every call, including after a dismiss.
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        // Also a no-op when the popup is already hidden.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
