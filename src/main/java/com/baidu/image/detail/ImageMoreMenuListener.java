/*
 * Handles the more-menu on an image page. Index 0 enters full screen and reports the click, index
 * 1 opens the delete dialog when isOriginal is set or the complaint menu otherwise, and any other
 * index just closes the menu.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.BIDialog;
import com.baidu.image.widget.BIMenuDialog;

class ImageMoreMenuListener implements BIMenuDialog.MenuItemListener {

    final DetailImagePageWorker worker;

    /**
     * Fixed when the menu is built; it decides whether item 1 opens the delete dialog or the
     * complaint menu.
     */
    final boolean isOriginal;

    ImageMoreMenuListener(DetailImagePageWorker worker, boolean isOriginal) {
        this.worker = worker;
        this.isOriginal = isOriginal;
    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0:
                // Each branch dismisses the owner menu itself, because there is no shared dismiss
                // after the switch.
                worker.activity.getFullScreenHelper().setFullScreen(true);
                worker.ownerMenuDialog.dismiss();
                ImageStatisticsManager.getInstance().reportDetailEvent("full_click", "img", 0);
                break;
            case 1:
                BIDialog dialog;
                if (isOriginal) {
                    dialog = DetailDialogHelper.createDeleteDialog(worker.activity);
                } else
                {
                    dialog = DetailDialogHelper.createMenuDialog(worker.activity);
                }
                dialog.show();
                worker.ownerMenuDialog.dismiss();
                break;
            default:
                worker.ownerMenuDialog.dismiss();
                break;
        }
    }

}
