/*
 * Runs the activity's timed UI work. Message 1 repeats every 100 ms to redraw the player and sync
 * the seek bar, and messages 1000 to 1002 each close one of the three tip popups when sent.
 */
package com.baidu.video.processing.mosaic;

import android.os.Handler;
import android.os.Message;

class MosaicHandler extends Handler {

	final VideoMosaicActivity activity;

	MosaicHandler(VideoMosaicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				if (activity.player != null) {
					activity.player.invalidateView();
					// The seek bar is left alone while the user drags it, so the poll does not
					// fight the drag.
					if (!activity.isSeeking) {
						activity.updateSeekBar(activity.player.toFrameIndex(activity.player.getCurrentPosition()));
					}
				}
				sendEmptyMessageDelayed(1, 100);
			}
			break;
			case 1000: {
				if (activity.firstTipPopup != null && activity.firstTipPopup.isShowing()) {
					activity.firstTipPopup.dismiss();
				}
			}
			break;
			case 1001: {
				if (activity.secondTipPopup != null && activity.secondTipPopup.isShowing()) {
					activity.secondTipPopup.dismiss();
				}
			}
			break;
			case 1002: {
				if (activity.thirdTipPopup != null && activity.thirdTipPopup.isShowing()) {
					activity.thirdTipPopup.dismiss();
				}
			}
		}

	}
}
