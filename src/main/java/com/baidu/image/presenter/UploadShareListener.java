/*
 * Share result callback that sends success, failure and cancel alike to the presenter's
 * onShareFinished, so the presenter only learns that sharing ended.
 */
package com.baidu.image.presenter;

import com.baidu.image.share.SocialShareManager;

final class UploadShareListener implements SocialShareManager.ShareResultCallback {

    final UploadCompletePresenter presenter;

    UploadShareListener(UploadCompletePresenter presenter2) {
        presenter = presenter2;
    }

    @Override
    public void onSuccess() {
    	presenter.onShareFinished();
    }

    @Override
    public void onFail() {
    	presenter.onShareFinished();
    }

    @Override
    public void onCancel() {
    	presenter.onShareFinished();
    }
}
