/*
 * Handles the image page's two-item menu: index 0 downloads the current picture, index 1 clicks
 * the favourite view as if it were tapped, and every pick closes the menu.
 */
package com.baidu.image.detail;

import com.baidu.image.widget.BIMenuDialog;

class ImagePageMenuListener implements BIMenuDialog.MenuItemListener {

    final DetailImagePageWorker worker;

    ImagePageMenuListener(DetailImagePageWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0:
                worker.startDownload(worker.activity.getCurrentPic());
                break;
            case 1:
                worker.mFavOperationView.performClick();
                break;
        }
        worker.favMenuDialog.dismiss();
    }

}
