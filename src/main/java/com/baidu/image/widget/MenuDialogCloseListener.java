/*
 * Click handler that dismisses its BIMenuDialog unconditionally, without consulting the dialog's
 * listener.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 点击关闭菜单对话框的事件
 * @package com.baidu.image.widget
 */
class MenuDialogCloseListener implements View.OnClickListener {
    final BIMenuDialog owner;
    
    MenuDialogCloseListener(BIMenuDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
