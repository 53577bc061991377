/*
 * Runnable that asks the player to draw its next frame through onDrawFrame.
 */
package com.baidu.video.processing.player;

class RefreshTask implements Runnable {
    final VideoPlayController player;

    RefreshTask(VideoPlayController videoPlayController) {
        this.player = videoPlayController;
    }

    @Override
    public void run() {
        this.player.onDrawFrame();
    }
}
