package com.baidu.image.detail;

import com.baidu.image.widget.BIMenuDialog;

class ImageMenuListener implements BIMenuDialog.MenuItemListener {

    final DetailVideoPageWorker worker;
    final BIMenuDialog dialog;

    ImageMenuListener(DetailVideoPageWorker worker, BIMenuDialog dialog) {
        this.worker = worker;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position) {
        // Item 0 opens full screen and item 1 opens the complaint menu. The dialog closes for every
        // position.
        switch (position) {
            case 0:
                worker.openFullScreen();
                break;
            case 1:
                DetailDialogHelper.createMenuDialog(worker.activity).show();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
