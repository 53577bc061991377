/*
 * Sets the presenter's path label after a menu choice: the card text appears only when the card
 * item was picked and a secondary volume is still found, and the phone text appears otherwise.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.utils.StorageUtils;

class DownloadPathChangeListener implements DownloadPathPresenter.PathChangeCallback {
    final DownloadPathPresenter presenter;

    DownloadPathChangeListener(DownloadPathPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPathChanged(boolean changed) {
        if (changed && StorageUtils.hasSecondaryStorage(presenter.context)) {
            presenter.pathView.setText(R.string.download_path_sdcard);
        } else {
            presenter.pathView.setText(presenter.context.getString(R.string.download_path_phone));
        }
    }
}
