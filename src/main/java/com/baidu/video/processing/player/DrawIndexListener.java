/*
 * Frame listener that passes only the draw index on to the player's sticker view and ignores the
 * frame count and the playing flag.
 */
package com.baidu.video.processing.player;

class DrawIndexListener implements VideoPlayController.FrameListener {
    final VideoPlayController player;

    DrawIndexListener(VideoPlayController videoPlayController) {
        this.player = videoPlayController;
    }

    @Override
    public void onFrame(int drawIndex, int frameCount, boolean playing) {
        this.player.stickerView.setDrawIndex(drawIndex);
    }
}
