package com.baidu.image.presenter;

import com.baidu.clientupdate.a_2;

/**
 * Starts a client update check. The answer comes back to the presenter's UpdateCallback.
 */
class UpdateCheckOperation {
    final LcUpdatePresenter presenter;

    UpdateCheckOperation(LcUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    public void execute() {
        // The same client later downloads the update in startDownload.
        presenter.downloader = a_2.a(presenter.context);
        presenter.downloader.a(presenter.callback);
    }
}
