/*
 * Button click handler that closes its BIMenuDialog directly through dismiss, with no callback to
 * any listener.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 点击按钮关闭菜单对话框响应事件
 * @package com.baidu.image.widget
 */
class MenuDialogDismissListener implements View.OnClickListener {
    final BIMenuDialog owner;

    MenuDialogDismissListener(BIMenuDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
