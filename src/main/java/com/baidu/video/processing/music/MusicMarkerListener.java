/*
 * Handles the start and end thumbs of a MarkerView for one MusicView row. Moving a thumb shows its
 * time and writes it into whatever object is stored as the row's content tag. Touching the start
 * thumb restarts playback from that point. A MusicTrack tag receives cutStart and cutEnd, a
 * SongItem tag receives startOffset and duration, and any other tag is left unchanged. Touching
 * either thumb reports a statistics event keyed by the tag's type.
 */
package com.baidu.video.processing.music;

import android.view.View;
import android.widget.ImageView;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.utils.DurationUtil;
import com.baidu.image.widget.marker.MarkerView;
import com.baidu.video.processing.R;
import com.baidu.video.processing.player.MediaAudioPlayer;

class MusicMarkerListener implements MarkerView.OnSelectedChangedListener {

    final MusicView musicView;

    MusicMarkerListener(MusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onStartThumbMoved(MarkerView view, int start, boolean fromUser) {
        musicView.startTimeText.setText(DurationUtil.formatDuration(start));
        Object tag = musicView.contentView.getTag();
        if (tag instanceof MusicTrack) {
            ((MusicTrack) musicView.contentView.getTag()).cutStart = start;
        } else if (tag instanceof SongItem) {
            ((SongItem) musicView.contentView.getTag()).startOffset = start;
        }
    }

    @Override
    public void onEndThumbMoved(MarkerView view, int end, boolean fromUser) {
        // For a SongItem the end position is stored as its duration field, while getDurationMillis
        // still returns the song's full length.
        musicView.endTimeText.setText(DurationUtil.formatDuration(end));
        Object tag = musicView.contentView.getTag();
        if (tag instanceof MusicTrack) {
            ((MusicTrack) musicView.contentView.getTag()).cutEnd = end;
        } else if (tag instanceof SongItem) {
            ((SongItem) musicView.contentView.getTag()).duration = end;
        }
    }

    @Override
    public void onStartThumbTouched(MarkerView view) {
        int position = view.getStart();
        view.setProgress(position);
        MediaAudioPlayer.getInstance().seekTo(position);
        MediaAudioPlayer.getInstance().play();
        // The play button is looked up in the view two parents above the marker, so the row layout
        // must keep that nesting.
        View playView = (View) view.getParent().getParent();
        ImageView playButton = (ImageView) playView.findViewById(R.id.play);
        // Shows the pause icon because playback was just started.
        playButton.setBackgroundResource(R.drawable.btn_music_pause);
        Object tag = musicView.contentView.getTag();
        if (tag instanceof SongItem) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("cloudmusic_select", "musiccutclick");
        } else if (tag instanceof MusicTrack) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("music_select", "musiccutclick");
        }
    }

    @Override
    public void onEndThumbTouched(MarkerView view) {
        Object tag = musicView.contentView.getTag();
        if (tag instanceof SongItem) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("cloudmusic_select", "musiccutclick");
        } else if (tag instanceof MusicTrack) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("music_select", "musiccutclick");
        }
    }
}
