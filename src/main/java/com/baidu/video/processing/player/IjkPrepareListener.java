package com.baidu.video.processing.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkPrepareListener implements IMediaPlayer.OnPreparedListener {
    final IjkPlayer player;

    IjkPrepareListener(IjkPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Ends the IjkPlayer.prepareSync wait, as IjkPlayer.onError does for a failed source.
        player.prepared = true;
    }
}
