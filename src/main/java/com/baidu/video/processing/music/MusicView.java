package com.baidu.video.processing.music;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.utils.DurationUtil;
import com.baidu.image.widget.marker.MarkerView;
import com.baidu.video.processing.R;
import com.baidu.video.processing.player.MediaAudioPlayer;

/**
 * One music row: the name with an add button, and when open a cut panel with the play button,
 * the marker between cut start and cut end and both times. The row's item is the tag of the
 * content and add views.
 */
public class MusicView extends LinearLayout {

    View contentView;

    TextView nameText;

    View addView;

    View cutPanel;

    ImageView playButton;

    MarkerView markerView;

    TextView startTimeText;

    TextView endTimeText;

    public MusicView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.music_view, this);
        contentView = findViewById(R.id.music_content);
        nameText = (TextView) findViewById(R.id.music_name);
        addView = findViewById(R.id.music_add);
        cutPanel = findViewById(R.id.music_cut_panel);
        playButton = (ImageView) findViewById(R.id.play);
        markerView = (MarkerView) findViewById(R.id.music_marker);
        startTimeText = (TextView) findViewById(R.id.music_start_time);
        endTimeText = (TextView) findViewById(R.id.music_end_time);
        markerView.setOnSelectedChangedListener(new MusicMarkerListener(this));
        // the marker's images: the cut's two ends, the play position, and the track with the cut on it
        Drawable start = getResources().getDrawable(R.drawable.music_marker_start);
        Drawable track = getResources().getDrawable(R.drawable.music_marker_track);
        markerView.setStartDrawable(start);
        markerView.setEndDrawable(getResources().getDrawable(R.drawable.music_marker_end));
        markerView.setThumb(getResources().getDrawable(R.drawable.music_marker_thumb));
        markerView.setUnselectedDrawable(track);
        markerView.setSelectedDrawable(getResources().getDrawable(R.drawable.music_marker_selected));
        markerView.setSelectedDrawablePaddingTop((start.getIntrinsicHeight() - track.getIntrinsicHeight()) / 2);
    }

    public void setOnAddListener(OnClickListener listener) {
        addView.setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    /**
     * A local track's length is its position; its cut runs from cutStart to cutEnd.
     */
    public void bind(MusicTrack track, boolean open) {
        bind(track, track.name, (int) track.getPosition(), (int) track.cutStart, (int) track.cutEnd, open);
    }

    /**
     * A song's cut runs from startOffset to duration.
     */
    public void bind(SongItem song, boolean open) {
        bind(song, song.getSongName(), (int) song.getDurationMillis(), (int) song.startOffset, (int) song.duration, open);
    }

    private void bind(Object item, String name, int max, int start, int end, boolean open) {
        contentView.setTag(item);
        addView.setTag(item);
        nameText.setText(name);
        addView.setVisibility(open ? VISIBLE : GONE);
        cutPanel.setVisibility(open ? VISIBLE : GONE);
        if (!open) {
            return;
        }
        markerView.setMax(max);
        markerView.setStart(start);
        markerView.setEnd(end);
        startTimeText.setText(DurationUtil.formatDuration(start));
        endTimeText.setText(DurationUtil.formatDuration(end));
        playButton.setBackgroundResource(MediaAudioPlayer.getInstance().isPlaying()
                ? R.drawable.btn_music_pause : R.drawable.videoview_controll_play);
    }

    public void setPlayPosition(int position) {
        markerView.setProgress(position);
    }
}
