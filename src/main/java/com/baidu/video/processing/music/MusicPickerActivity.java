/*
 * Reads audio rows from MediaStore into MusicTrack objects, sorts them and shows them in a
 * MusicAdapter. Track selection, playback and the looping of a track's cut window all go through
 * the shared MediaAudioPlayer. playerListener is attached to that player only between onResume and
 * onPause. Adding a track passes its cut to ProcessingState and returns RESULT_OK without data.
 */
package com.baidu.video.processing.music;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.R;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.player.MediaAudioPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the local music tracks, newest first. A tapped track plays from its cut start, and adding
 * it hands its cut to the caller through ProcessingState.
 */
public class MusicPickerActivity extends Activity {

    ListView musicListView;

    private MusicAdapter adapter;

    private MediaAudioPlayer.PlayerListener playerListener = new MusicPlayerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_picker);
        musicListView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is loaded once, on the main thread, when the screen is created.
        adapter = new MusicAdapter(this, loadLocalTracks());
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTrack((MusicTrack) v.getTag());
            }
        });
        adapter.setOnAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTrack((MusicTrack) v.getTag());
            }
        });
        adapter.setOnPlayClickListener(new PlayButtonClickListener(this));
        musicListView.setAdapter(adapter);
    }

    List<MusicTrack> loadLocalTracks() {
        List<MusicTrack> tracks = new ArrayList<MusicTrack>();
        // The column order here fixes the cursor indices 0 to 4 read below.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        // A null cursor yields an empty list, not an error.
        if (cursor == null) {
            return tracks;
        }
        try {
            while (cursor.moveToNext()) {
                MusicTrack track = new MusicTrack();
                track.id = cursor.getLong(0);
                track.name = cursor.getString(1);
                track.path = cursor.getString(2);
                track.addedTime = cursor.getLong(3);
                // The DURATION column goes through setPosition; addTrack reads it back with
                // getPosition as the audio's duration.
                track.setPosition(cursor.getLong(4));
                // index records the order from the query, before sorting.
                track.index = tracks.size();
                tracks.add(track);
            }
        } finally {
            // The cursor is closed even if a read throws.
            cursor.close();
        }
        Collections.sort(tracks, new MusicTrackComparator());
        return tracks;
    }

    /**
     * Tapping the selected track closes it and pauses; another track opens and plays from its cut
     * start.
     */
    void selectTrack(MusicTrack track) {
        MediaAudioPlayer player = MediaAudioPlayer.getInstance();
        if (adapter.isSelected(track)) {
            adapter.setSelectedTrack(null);
            player.pause();
        } else {
            adapter.setSelectedTrack(track);
            // The file is reopened only when the player holds a different source, so selecting the
            // same track again skips the reload.
            if (!TextUtils.equals(player.getDataSource(), track.path)) {
                player.open(track.path);
            }
            // The cut start is cast to int for the player's seek.
            player.seekTo((int) track.cutStart);
            player.play();
        }
        adapter.notifyDataSetChanged();
    }

    void addTrack(MusicTrack track) {
        AudioInfo info = new AudioInfo();
        info.path = track.path;
        info.startOffset = track.cutStart;
        info.endOffset = track.cutEnd;
        // durationMillis, artist, album and songJson are left at their defaults for local tracks.
        info.duration = track.getPosition();
        info.songName = track.name;
        ProcessingState.setModelInfo(info);
        // The caller gets no data in the intent; it reads the cut from ProcessingState.
        setResult(RESULT_OK);
        finish();
    }

    MusicTrack getLocalTrack(String path) {
        for (int i = 0; i < adapter.getCount(); i++) {
            MusicTrack track = adapter.getItem(i);
            // TextUtils.equals treats two nulls as equal, and the first match wins.
            if (TextUtils.equals(path, track.path)) {
                return track;
            }
        }
        return null;
    }

    /**
     * Playback of the selected track loops between its cut start and cut end.
     */
    void updatePlayProgress(String path, int position, int duration) {
        MusicTrack track = getLocalTrack(path);
        // Progress for any track other than the selected one is ignored.
        if (track == null || !adapter.isSelected(track)) {
            return;
        }
        // With a cut of 10000 to 40000 ms, a reported position of 40250 is reset to 10000 and the
        // player seeks there, which makes playback loop.
        if (position > track.cutEnd) {
            position = (int) track.cutStart;
            MediaAudioPlayer.getInstance().seekTo(position);
        }
        MusicView view = adapter.getPlayingView();
        if (view != null) {
            view.setPlayPosition(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaAudioPlayer.getInstance().addListener(playerListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed and playback paused, because the shared player is not tied to
        // this screen and would keep playing after it leaves.
        MediaAudioPlayer.getInstance().removeListener(playerListener);
        MediaAudioPlayer.getInstance().pause();
    }
}
