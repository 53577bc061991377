/*
 * Counts running downloads from DownloadAction events and combines that count with the preload
 * switch from VideoConfigManager and the network type from NetworkUtil. canEnterQueue checks only
 * the switch and wifi, while canPreload also needs the download count to be zero.
 */
package com.baidu.image.videocache;

import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.videocache.DownloadEventBus.DownloadAction;

/**
 * Decides how much the preloader may do: preload runs only on wifi, with preload enabled and while
 * no other download is running. The listener hears every change of the download state.
 */
class PreloadThrottle {

    interface Listener {
        void onStateChanged();
    }

    private final Listener listener;
    private int downloadCount = 0;
    private final ActionReceiver<DownloadAction> actionReceiver = new ActionReceiver<DownloadAction>() {
        @Override
        protected void onAction(DownloadAction action) {
            synchronized (PreloadThrottle.this) {
                if (action == DownloadAction.startDownload) {
                    downloadCount++;
                } else if (action == DownloadAction.stopDownload && downloadCount > 0) {
                    downloadCount--;
                }
            }
            // Runs after the lock is released and for every action received, including ones that
            // left the count unchanged.
            listener.onStateChanged();
        }
    };

    PreloadThrottle(Listener listener) {
        this.listener = listener;
    }

    /**
     * Fixed limits: two worker threads, twenty cached entries and twenty waiting entries.
     */
    public int getMaxThreadCount() {
        return 2;
    }

    public int getMaxCacheEntry() {
        return 20;
    }

    public int getMaxWaitEntry() {
        return 20;
    }

    public int getEntrySize() {
        // Read from VideoConfigManager on every call, so the value can change between calls.
        return VideoConfigManager.getInstance().getPreloadSizeBytes();
    }

    public boolean canEnterQueue() {
        return VideoConfigManager.getInstance().isPreloadEnabled()
                && NetworkUtil.getNetworkType() == NetworkType.wifi;
    }

    public synchronized boolean canPreload() {
        return downloadCount == 0 && canEnterQueue();
    }
}
