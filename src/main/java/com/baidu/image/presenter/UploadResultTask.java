package com.baidu.image.presenter;

import com.baidu.image.model.PublishModel;
import com.baidu.image.model.UploadResult;
import com.baidu.image.utils.MainThreadUtils;

/**
 * Takes a finished upload as the one to share, with the platforms picked for it (its tags), and
 * starts the share chain on the main thread.
 */
class UploadResultTask implements Runnable {
    final UploadCompletePresenter presenter;
    final PublishModel data;

    UploadResultTask(UploadCompletePresenter presenter, PublishModel data) {
        this.presenter = presenter;
        this.data = data;
    }

    public void execute() {
        MainThreadUtils.post(this);
    }

    @Override
    public void run() {
        UploadResult result = new UploadResult();
        result.setPublishModel(data);
        presenter.pendingShare = result;
        presenter.setPendingChannels(data.getTags());
        presenter.channel = data.getMediaType();
        presenter.processNextShare();
    }
}
