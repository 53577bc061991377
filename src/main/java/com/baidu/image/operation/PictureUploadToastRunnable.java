/*
 * Shows the owning UploadPictureOperation's resultMessage as a toast in the application context;
 * the message is read when run executes.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.utils.UiUtils;

class PictureUploadToastRunnable implements Runnable {
    final UploadPictureOperation owner;

    PictureUploadToastRunnable(UploadPictureOperation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UiUtils.showToast(BaiduImageApplication.getInstance(), owner.resultMessage);
    }
}
