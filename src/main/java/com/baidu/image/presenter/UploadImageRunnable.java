package com.baidu.image.presenter;

import com.baidu.image.model.PublishModel;

/**
 * Renders the share image of an uploaded picture off the main thread, then shares it by type.
 */
class UploadImageRunnable implements Runnable {
    final UploadCompletePresenter presenter;
    final PublishModel data;
    final int shareType;

    UploadImageRunnable(UploadCompletePresenter presenter, PublishModel data, int shareType) {
        this.presenter = presenter;
        this.data = data;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        presenter.shareImage(presenter.buildCopyWithThumbnail(data.getLocalPath(), data), shareType);
    }
}
