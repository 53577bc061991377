/*
 * Runnable that posts the share-success toast through UiUtils; the presenter it keeps is not read
 * in run.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;

final class ShareSuccessToastRunnable implements Runnable {

    final SocialShareResultPresenter presenter;

    ShareSuccessToastRunnable(SocialShareResultPresenter presenter2) {
        presenter = presenter2;
    }

    @Override
    public void run() {
        UiUtils.postShowToast(R.string.share_success);
    }
}
