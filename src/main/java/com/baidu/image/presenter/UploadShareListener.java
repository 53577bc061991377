package com.baidu.image.presenter;

import com.baidu.image.share.SocialShareManager;

/**
 * Completion, error and cancel all end the share the same way.
 */
final class UploadShareListener implements SocialShareManager.ShareListener {

    final UploadCompletePresenter presenter;

    UploadShareListener(UploadCompletePresenter presenter2) {
        presenter = presenter2;
    }

    @Override
    public void onComplete() {
    	presenter.onShareFinished();
    }

    @Override
    public void onError() {
    	presenter.onShareFinished();
    }

    @Override
    public void onCancel() {
    	presenter.onShareFinished();
    }
}
