/*
 * Handles taps on a song row. A song other than the current one starts playing, while tapping the
 * current song or a row with no song stops the preview and closes the open row.
 */
package com.baidu.image.music;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.video.processing.music.SongItem;
import com.baidu.video.processing.player.MediaAudioPlayer;

class ItemClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;

    ItemClickListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        SongItem tag = (SongItem) view.getTag();
        if (tag != null && !adapter.isCurrentSong(tag)) {
            adapter.playSong(tag);
        } else {
            // Clearing the current song and refreshing redraws every row closed.
            adapter.setCurrentSong((SongItem) null);
            MediaAudioPlayer.getInstance().pause();
            adapter.notifyDataSetChanged();
        }
        // The tap is logged only when a song is tagged.
        if (tag != null) {
            ImageStatisticsManager.getInstance().reportPageEventWithPos(
                    "cloudmusic_select", "songclick",
                    tag.getSong().getMid());
        }
    }
}
