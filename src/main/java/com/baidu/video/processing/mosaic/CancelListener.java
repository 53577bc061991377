/*
 * Cancelling the attached dialog stops the running native ffmpeg task; the held activity reference
 * is not read here.
 */
package com.baidu.video.processing.mosaic;

import android.content.DialogInterface;

import com.baidu.image.videoutils.VideoNativeAdapter;

class CancelListener implements DialogInterface.OnCancelListener {

	final VideoMosaicActivity activity;

	CancelListener(VideoMosaicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		VideoNativeAdapter.ffmpegExitTask();
	}
}
