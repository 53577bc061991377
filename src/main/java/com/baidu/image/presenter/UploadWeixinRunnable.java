package com.baidu.image.presenter;

import com.baidu.image.model.PublishModel;

/**
 * Renders the share image of an uploaded picture off the main thread, then shares it to WeChat:
 * the timeline (type 4) when isFriend is set, else a chat (type 3).
 */
class UploadWeixinRunnable implements Runnable {
    final UploadCompletePresenter presenter;
    final PublishModel data;
    final boolean isFriend;

    UploadWeixinRunnable(UploadCompletePresenter presenter, PublishModel data, boolean isFriend) {
        this.presenter = presenter;
        this.data = data;
        this.isFriend = isFriend;
    }

    @Override
    public void run() {
        presenter.shareImage(presenter.buildCopyWithThumbnail(data.getLocalPath(), data), isFriend ? 4 : 3);
    }
}
