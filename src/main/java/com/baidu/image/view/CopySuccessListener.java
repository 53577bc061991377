/*
 * Copy callback for a CopyableTextView that ignores the popup's show and dismiss events. Once text
 * is copied, it shows a copy-success toast through the application-wide context.
 */
package com.baidu.image.view;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;

class CopySuccessListener implements com.baidu.image.widget.CopyableTextView.CopyListener {
    final CopyableTextView view;

    CopySuccessListener(CopyableTextView view) {
        this.view = view;
    }

    public void onShown() {
    }

    public void onDismissed() {
    }

    public void onCopied() {
        UiUtils.makeToast(BaiduImageApplication.getInstance(), view.getContext().getString(R.string.copy_success), true);
    }
}
