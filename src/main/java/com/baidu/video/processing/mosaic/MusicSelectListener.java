/*
 * Applies a chosen track: the player gets the new audio source, the activity is notified of the
 * change, and the music list highlights the row whose position arrives as tag.
 */
package com.baidu.video.processing.mosaic;

import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.music.MusicProvider;

class MusicSelectListener implements MusicProvider.OnAudioSelectedListener {

    final VideoMosaicActivity activity;

    MusicSelectListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioSelected(AudioInfo audioInfo, int tag) {
        activity.player.setAudioSource(audioInfo);
        activity.onMusicChanged();

        // With no adapter yet, nothing is highlighted.
        MosaicAdapter adapter = (MosaicAdapter) activity.musicListView.getAdapter();
        if (adapter != null) {
            adapter.setSelectedPosition(tag);
            adapter.notifyDataSetChanged();
        }
    }
}
