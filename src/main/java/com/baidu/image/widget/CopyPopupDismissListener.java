/*
 * Dismiss handler for a CopyableTextView's copy popup. It reports onDismissed only while
 * copyEnabled is false, meaning the popup closed without a copy, and then resets the flag so the
 * next popup starts uncopied.
 */
package com.baidu.image.widget;

import android.widget.PopupWindow;

/**
 * 复制选项弹出框消失事件；未点击复制按钮而消失时通知监听者；
 * @package com.baidu.image.widget
 */

class CopyPopupDismissListener implements PopupWindow.OnDismissListener{
    final CopyableTextView view;

    CopyPopupDismissListener(CopyableTextView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        if (!view.copyEnabled) {
            view.copyListener.onDismissed();
        }
        
        view.copyEnabled = false;
    }
}
