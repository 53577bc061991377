/*
 * Applies the download location picked in SDCardPresenter's menu dialog: item 0 chooses the SD
 * card and any other item the phone storage. It sets the custom storage path and the path name
 * shown in the settings. It then tells the presenter's listener which one was chosen and closes
 * the dialog.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.SdCardUtils;
import com.baidu.image.framework.utils.StorageUtils;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.widget.BIMenuDialog;

class SdCardPathDialogListener implements BIMenuDialog.MenuItemListener {

    final SDCardPresenter presenter;

    SdCardPathDialogListener(SDCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int index) {
        if (0 == index) {
            // When the card can't be written, a toast is shown and the method returns early, so no
            // setting changes, the listener isn't called and the dialog stays open.
            if (!SdCardUtils.isSdCardWritable(presenter.context)) {
                BIToast.createToast(presenter.context, presenter.context.getString(
                        R.string.sdcard_no_writeable), 0).show();
                return;
            }
            StorageUtils.setCustomPath(SdCardUtils.getSdCardPath(presenter.context));
            BaiduImageApplication.getInstance().getSettings().setDownloadPathName(presenter.context.getString(
                    R.string.download_path_sdcard));
        } else {
            // The phone choice clears the custom path by passing null.
            StorageUtils.setCustomPath(null);
            BaiduImageApplication.getInstance().getSettings().setDownloadPathName(presenter.context.getString(
                    R.string.download_path_phone));
        }
        // The listener is optional; it gets true only for the SD card choice.
        if (presenter.listener != null) {
            presenter.listener.onPathSelected(0 == index);
        }
        presenter.menuDialog.dismiss();
    }

}
