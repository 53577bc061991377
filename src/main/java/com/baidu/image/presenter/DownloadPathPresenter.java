/*
 * Shows the current download location in a TextView and lets the user switch between phone and
 * card storage through a menu. The constructor fills the label from the saved preference and
 * installs DownloadPathChangeListener. showPathMenu builds the dialog and hands clicks to
 * StoragePathMenuListener, which saves the choice and calls back to relabel the view. The helper
 * classes read context, pathView, listener and menuDialog directly, so these fields stay
 * package-visible.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.FlagModel;
import com.baidu.image.utils.StorageUtils;
import com.baidu.image.widget.BIMenuDialog;

import java.util.List;

public class DownloadPathPresenter {
    Context context;
    TextView pathView;
    PathChangeCallback listener;
    BIMenuDialog menuDialog;

    public interface PathChangeCallback {
        public void onPathChanged(boolean changed);
    }

    public void setListener(PathChangeCallback listener) {
        this.listener = listener;
    }

    public DownloadPathPresenter(Context context, TextView pathView) {
        this.context = context;
        this.pathView = pathView;
        refreshPathText();
        setListener(new DownloadPathChangeListener(this));
    }


    public void showPathMenu() {
        // The dialog is created once and reused, and each call sets its items, title and listener
        // again.
        if (menuDialog == null) {
            menuDialog = new BIMenuDialog(context);
        }

        String[] items = new String[2];
        List<String> paths = StorageUtils.listExternalSdcards();
        if (paths == null) {
            return;
        }
        // Only one to three paths produce a menu. One path fills the first entry only. With two or
        // three paths, the second entry shows paths.get(1) and a third path is not listed. Zero
        // paths, or more than three, show nothing.
        switch (paths.size()) {
            case 1:
                fillMenuItem(items, paths);
                break;
            case 2:
            case 3:
                fillMenuItem(items, paths);
                items[1] = String.format(context.getString(R.string.settings_download_url) + " (%s)",
                        paths.get(1));
                break;
            default:
                return;
        }
        menuDialog.setItems(items);
        menuDialog.setItemTextSize(context.getResources().getDimension(R.dimen.menu_item_text_size));
        menuDialog.setTitle(R.string.externalstoragesirectory_txt);
        menuDialog.setListener(new StoragePathMenuListener(this));
        menuDialog.show();
    }

    private void fillMenuItem(String[] items, List<String> paths) {
        items[0] = String.format(context.getString(R.string.download_path_phone) + " (%s)",
                paths.get(0));
    }

    /**
     * Maps the saved key to a label. An empty key or PHONE gives the phone text. Any other key
     * gives the card text only while a secondary volume exists. A key that names no StorageType
     * makes valueOf throw.
     */
    final void refreshPathText() {
        String storageKey = BaiduImageApplication.getInstance()
                .getPreferences().getString(
                        "shared_prefs_externalstoragedirectory_state_new");
        if (TextUtils.isEmpty(storageKey)) {
            pathView.setText(context.getString(R.string.download_path_phone));
        } else {
            if (StorageUtils.StorageType.valueOf(storageKey).equals(StorageUtils.StorageType.PHONE)) {
                pathView.setText(context.getString(R.string.download_path_phone));
            } else {
                if (StorageUtils.hasSecondaryStorage(context)) {
                    pathView.setText(context.getString(R.string.download_path_sdcard));
                } else {
                    pathView.setText(context.getString(R.string.download_path_phone));
                }
            }
        }
    }

    /**
     * Built along with the presenter, so flag events can reach refreshPathText.
     */
    private BasePresenter<FlagModel> eventListener = new DownloadPathEventListener(this);


}
