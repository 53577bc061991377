/*
 * Counts downloads in flight from start and stop actions and keeps the controller's downloading
 * flag true while that count is above zero. The controller's listener is notified when a download
 * starts, when the last one stops and when the config changes.
 */
package com.baidu.image.videocache;

import com.baidu.image.videocache.DownloadEventBus.DownloadAction;

class DownloadActionReceiver extends ActionReceiver<DownloadAction> {
    private int downloadCount = 0;
    final HotRefreshController controller;

    DownloadActionReceiver(HotRefreshController controller) {
        this.controller = controller;
    }

    @Override
    protected void onAction(DownloadAction action) {
        if (action == DownloadAction.startDownload) {
            synchronized (this) {
                downloadCount++;
            }

            // Set on every start, even when it is already true, so the listener hears of each
            // started download.
            controller.downloading = true;

            controller.notifyListener();
        } else if (action == DownloadAction.stopDownload) {
            int count = 0;
            // The decrement and the read happen under one lock, so two stops running at once see
            // different counts and only one of them sees zero.
            synchronized (this) {
                downloadCount--;
                count = downloadCount;
            }

            // Only the stop that brings the count back to zero clears the flag; for example, two
            // starts then one stop leaves the count at 1 and the flag true.
            if (count == 0) {
                controller.downloading = false;
                controller.notifyListener();
            }
        } else if (action == DownloadAction.configChanged) {
            controller.notifyListener();
        }
    }
}
