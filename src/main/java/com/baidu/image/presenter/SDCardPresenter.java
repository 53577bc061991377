/*
 * Shows a two-item storage chooser: item 0 is the SD-card download location and item 1 the phone
 * location, each label showing its resolved path. show() switches the StorageUtils custom path to
 * read both paths, then leaves it at the SD-card path only if that was already the current path.
 * The dialog's listener receives this presenter, which holds the PathSelectListener supplied
 * through setListener.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.framework.utils.SdCardUtils;
import com.baidu.image.framework.utils.StorageUtils;
import com.baidu.image.widget.BIMenuDialog;

public class SDCardPresenter {

    BIMenuDialog menuDialog;

    Context context;

    PathSelectListener listener;

    public void setListener(PathSelectListener listener) {
        this.listener = listener;
    }

    public SDCardPresenter(Context context) {
        this.context = context;
    }

    public interface PathSelectListener {
        public void onPathSelected(boolean isSdCard);

    }

    public void show() {

        // The dialog is created once and reused, so its items, title and listener are reset on
        // every call.
        if (menuDialog == null) {
            menuDialog = new BIMenuDialog(this.context);
        }
        String[] items = new String[2];

        // getStoragePath depends on the custom path, so each label is read right after setting it.
        // The SD-card custom path is restored when it was in use before this method ran.
        String currentPath = StorageUtils.getStoragePath();
        String sdCardPath = SdCardUtils.getSdCardPath(context);
        StorageUtils.setCustomPath(sdCardPath);
        String sdStoragePath = StorageUtils.getStoragePath();
        items[0] = String.format(context.getString(R.string.settings_download_url) + " (%s)",
                sdStoragePath);

        // With no custom path, getStoragePath gives the phone location; after show() the custom
        // path stays null unless the check below restores it.
        StorageUtils.setCustomPath(null);
        items[1] = String.format(context.getString(R.string.download_path_phone) + " (%s)",
                StorageUtils.getStoragePath());
        // Example: if getStoragePath returned the SD storage path before the call, the custom path
        // is set back to sdCardPath; if it returned anything else, including an earlier different
        // custom path, it stays null.
        if (currentPath != null && currentPath.equals(sdStoragePath)) {
            StorageUtils.setCustomPath(sdCardPath);
        }
        menuDialog.setItems(items);
        menuDialog.setItemTextSize(context.getResources().getDimension(R.dimen.menu_item_text_size));
        menuDialog.setTitle(R.string.externalstoragesirectory_txt);

        menuDialog.setListener(new SdCardPathDialogListener(this));
        menuDialog.show();
    }

}
