/*
 * Reacts to throttle changes: when preloading becomes allowed it starts download workers,
 * otherwise it disconnects every open preload connection.
 */
package com.baidu.image.videocache;

class PreloadListener implements PreloadThrottle.Listener {
    final VideoPreloader preloader;

    PreloadListener(VideoPreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public void onStateChanged() {
        if (this.preloader.throttle.canPreload()) {
            this.preloader.startDownloads();
        } else {
            this.preloader.cancelDownloads();
        }
    }
}
