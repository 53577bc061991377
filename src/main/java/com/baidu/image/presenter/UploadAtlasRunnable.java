package com.baidu.image.presenter;

import com.baidu.image.model.PublishModel;
import com.baidu.image.model.UploadResult;

/**
 * Shares what an atlas upload published, with its rendered share image, off the main thread.
 */
class UploadAtlasRunnable implements Runnable {
    final UploadCompletePresenter presenter;
    final UploadResult data;
    final int shareType;

    UploadAtlasRunnable(UploadCompletePresenter presenter, UploadResult data, int shareType) {
        this.presenter = presenter;
        this.data = data;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        PublishModel model = data.getPublishModel();
        presenter.shareImage(presenter.buildCopyWithThumbnail(model.getLocalPath(), model), shareType);
    }
}
