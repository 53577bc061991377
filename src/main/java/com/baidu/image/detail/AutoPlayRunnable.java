/*
 * A delayed task that enables auto-play on the detail item and reloads its video through
 * markVideoAdShown.
 */
package com.baidu.image.detail;

class AutoPlayRunnable implements Runnable {

    final VideoDetailItem fragment;

    AutoPlayRunnable(VideoDetailItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.markVideoAdShown();
    }
}
