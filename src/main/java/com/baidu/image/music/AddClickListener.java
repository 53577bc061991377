/*
 * Handles the add button on a song row. It stores the tagged song as the chosen audio through
 * ProcessingState, marks the Activity result OK, logs the pick and closes the screen.
 */
package com.baidu.image.music;

import android.app.Activity;
import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.music.SongItem;

class AddClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;

    AddClickListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        SongItem song = (SongItem) view.getTag();
        // The adapter's context is cast here, so it must be an Activity.
        Activity context = (Activity) adapter.context;
        if (song != null) {
            ProcessingState.setModelInfo(MusicListAdapter.toPlayItem(song));
            context.setResult(Activity.RESULT_OK);
        }
        ImageStatisticsManager.getInstance().reportPageEventWithPos(
                "cloudmusic_select", "addclick",
                song == null ? null : song.getSong().getMid());
        // The screen closes even when no song is tagged, and in that case the result is left
        // unset.
        context.finish();
    }
}
