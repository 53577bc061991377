/*
 * Handles the confirm dialog in the media preview. Confirming stores "ok" under a preferences key,
 * flips isOriginal on the item at the activity's currentPosition in the static mediaList, and
 * mirrors that flag on the original button. Cancelling deselects the button. Both branches dismiss
 * the dialog and report a statistics event with "yes" or "no".
 */
package com.baidu.image.mediaselector;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.mediaselector.util.SettingsStore;
import com.baidu.image.widget.BIConfirmDialog;

class PreviewConfirmListener implements BIConfirmDialog.ConfirmDialogListener {
    final MediaPreviewActivity activity;
    final SettingsStore store;

    PreviewConfirmListener(MediaPreviewActivity activity, SettingsStore store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void onConfirm() {
        store.putString("shared_prefs_original_statment", "ok");
        activity.confirmDialog.dismiss();
        // The flag is toggled rather than set, so confirming on an item already marked clears it.
        MediaPreviewActivity.mediaList.get(activity.currentPosition).isOriginal = !MediaPreviewActivity.mediaList.get(activity.currentPosition).isOriginal;
        activity.originalButton.setSelected(MediaPreviewActivity.mediaList.get(activity.currentPosition).isOriginal);
        ImageStatisticsManager.getInstance().reportPageEventWithPos("mark", "confirm", "yes");
    }

    @Override
    public void onCancel() {
        activity.originalButton.setSelected(false);
        activity.confirmDialog.dismiss();
        ImageStatisticsManager.getInstance().reportPageEventWithPos("mark", "confirm", "no");
    }

}
