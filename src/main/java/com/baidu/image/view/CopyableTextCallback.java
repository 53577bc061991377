/*
 * Copy listener for a copyable text view that shows a success toast through the application
 * instance after a copy; the start and end of copying are ignored.
 */
package com.baidu.image.view;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;

class CopyableTextCallback implements com.baidu.image.widget.CopyableTextView.OnCopyListener {
    final CopyableTextView view;

    CopyableTextCallback(CopyableTextView view) {
        this.view = view;
    }

    @Override
    public void onCopyStart() {

    }

    @Override
    public void onCopySuccess() {
        UiUtils.makeToast(BaiduImageApplication.getInstance(), view.getContext().getString(R.string.copy_success), true);
    }

    @Override
    public void onCopyEnd() {

    }
}
