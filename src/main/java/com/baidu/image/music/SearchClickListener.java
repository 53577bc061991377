/*
 * Opens the music search screen on click. It passes the video duration from MusicProvider as an
 * extra, starts the screen for a result with request code 1, applies a fade transition and reports
 * a page statistics event.
 */
package com.baidu.image.music;

import android.content.Intent;
import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.video.processing.music.MusicProvider;

class SearchClickListener implements View.OnClickListener {

	final YunMusicActivity activity;

	SearchClickListener(YunMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, YunMusicSearchActivity.class);
		intent.putExtra("video_duration", MusicProvider.getVideoDuration(activity));
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		ImageStatisticsManager.getInstance().reportPageEventSimple("cloudmusic_select", "musicsearch");
	}
}
