// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.base.widget;

import android.view.View;

/** A menu that drops from an anchor view; its items are told by id. */
public class BdMenu {
    protected final View anchor;
    protected OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int itemId);
    }

    public BdMenu(View anchor) {
        this.anchor = anchor;
    }

    public void setMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
