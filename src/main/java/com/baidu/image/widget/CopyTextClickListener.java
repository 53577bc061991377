/*
 * Copy-option click handler. It copies the view's copy text to the clipboard, calls onCopied, and
 * sets copyEnabled before dismissing the popup, so CopyPopupDismissListener then skips its
 * onDismissed call.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 长按文字，文字选项弹出后，点击复制选项的监听事件；
 * @package com.baidu.image.widget
 */
class CopyTextClickListener implements View.OnClickListener{
    final CopyableTextView view;

    CopyTextClickListener(CopyableTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CopyableTextView.copyToClipboard(view.getContext(), view.getTextForCopy().toString());
        view.copyListener.onCopied();
        view.copyEnabled = true;
        view.popupWindow.dismiss();
    }

}
