/*
 * Runnable that triggers the player's onDrawFrame whenever it is posted and run.
 */
package com.baidu.video.processing.player;

class UpdateTask implements Runnable {
    final VideoPlayController player;

    UpdateTask(VideoPlayController videoPlayController) {
        this.player = videoPlayController;
    }

    @Override
    public void run() {
        this.player.onDrawFrame();
    }
}
