package com.baidu.image.follow;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.SmallTitleCopyableTextView;

/**
 * Shows a "copied" toast after a feed title is copied; start and end need no action.
 */
class TitleCopyListener implements SmallTitleCopyableTextView.OnCopyListener {

    TitleCopyListener(HomeFollowDataAdapter adapter) {
    }

    @Override
    public void onCopyStart() {
    }

    @Override
    public void onCopySuccess() {
        UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.copy_success);
    }

    @Override
    public void onCopyEnd() {
    }
}
