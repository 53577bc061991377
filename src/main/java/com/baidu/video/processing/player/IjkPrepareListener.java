package com.baidu.video.processing.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkPrepareListener implements IMediaPlayer.OnPreparedListener {
    final IjkPlayer player;

    IjkPrepareListener(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // This is the only place that ends the IjkPlayer.prepareSync wait.
        player.prepared = true;
    }
}
