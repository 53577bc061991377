/*
 * Its onClick is empty, so a view using it takes clicks without any effect; the stored dialog is
 * never read.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 空点击事件
 * @package com.baidu.image.widget
 */
class MenuDialogEmptyListener implements View.OnClickListener {
    final BIMenuDialog owner;

    MenuDialogEmptyListener(BIMenuDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {

    }

}
