/*
 * Applies the storage choice from the download path menu: position 1 selects the card, and any
 * other position selects the phone. When no secondary volume is found, the card choice is refused
 * with a toast. In that case nothing is saved, the callback does not run and the dialog stays
 * open.
 */
package com.baidu.image.presenter;

import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.utils.StorageUtils;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.widget.BIToast;

class StoragePathMenuListener implements BIMenuDialog.MenuItemListener {
    final DownloadPathPresenter presenter;

    StoragePathMenuListener(DownloadPathPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 1) {
            if (!StorageUtils.hasSecondaryStorage(presenter.context)) {
                BIToast.makeText(presenter.context, presenter.context.getString(R.string.sdcard_no_writeable),
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The choice is written both to StorageUtils and to the preference key that
                // refreshPathText reads, so a later refresh shows the same choice.
                StorageUtils.setStorageType(presenter.context, StorageUtils.StorageType.SDCARD);
                BaiduImageApplication.getInstance().getPreferences()
                        .putString("shared_prefs_externalstoragedirectory_state_new",
                                StorageUtils.StorageType.SDCARD.name());
                BIToast.makeText(presenter.context, R.string.sdcard_no_appear_in_the_photo,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            StorageUtils.setStorageType(presenter.context, StorageUtils.StorageType.PHONE);
            BaiduImageApplication.getInstance().getPreferences().putString("shared_prefs_externalstoragedirectory_state_new",
                    StorageUtils.StorageType.PHONE.name());
        }

        // The callback receives true only for the card item, which matches the card branch of
        // DownloadPathChangeListener.
        if (presenter.listener != null) {
            presenter.listener.onPathChanged(position == 1);
        }
        presenter.menuDialog.dismiss();

    }
}
