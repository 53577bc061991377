/*
 * Receives events through the BasePresenter hook and casts each one to FlagModel. For any non-null
 * model, it asks DownloadPathPresenter to re-read the saved storage choice into its label.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.FlagModel;

class DownloadPathEventListener extends BasePresenter {
    final DownloadPathPresenter presenter;

    DownloadPathEventListener(DownloadPathPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        onFlagUpdated((FlagModel) event);
    }

    protected void onFlagUpdated(FlagModel model) {
        if (model != null) {
            presenter.refreshPathText();
        }
    }
}
