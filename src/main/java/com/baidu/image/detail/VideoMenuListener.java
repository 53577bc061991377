/*
 * Handles taps in the video menu dialog, dispatching to the worker or a delete dialog and then
 * closing the menu.
 */
package com.baidu.image.detail;

import com.baidu.image.widget.BIMenuDialog;

class VideoMenuListener implements BIMenuDialog.MenuItemListener {

    final DetailVideoPageWorker worker;
    final BIMenuDialog dialog;

    VideoMenuListener(DetailVideoPageWorker worker, BIMenuDialog dialog) {
        this.worker = worker;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position) {
        // Item 0 opens full screen and item 1 opens the delete dialog. Other positions only dismiss.
        switch (position) {
            case 0:
                worker.openFullScreen();
                break;
            case 1:
                // Built from the worker's activity on each tap and shown at once; the menu dialog
                // is dismissed right after.
                DetailDialogHelper.createDeleteDialog(worker.activity).show();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
