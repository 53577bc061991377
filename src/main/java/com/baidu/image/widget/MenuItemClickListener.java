/*
 * Click handler for one BIMenuDialog item. It passes the position fixed at construction to the
 * listener's onItemClick and ignores the click when no listener is set; it does not dismiss.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 菜单项目被点击事件
 * @package com.baidu.image.widget
 */
class MenuItemClickListener implements View.OnClickListener {
    final BIMenuDialog owner;
    final int position;

    MenuItemClickListener(BIMenuDialog dialog, int position) {
        owner = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onItemClick(position);
        }
    }

}
