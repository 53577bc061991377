/*
 * Posted when full-screen mode changes, it scrolls the detail list to its top row and then applies
 * the full-screen or normal container layout on the video item.
 */
package com.baidu.image.detail;

class FullScreenLayoutTask implements Runnable {

    final VideoDetailItem fragment;
    final boolean fullScreen;

    FullScreenLayoutTask(VideoDetailItem fragment, boolean fullScreen) {
        this.fragment = fragment;
        this.fullScreen = fullScreen;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(0);
        if (fullScreen) {
            fragment.enterFullScreenLayout();
        } else {
            fragment.exitFullScreenLayout();
        }
    }

}
