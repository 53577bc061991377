/*
 * Turns message codes into UI changes on an AudioRecordPopupWindow, reaching into its
 * package-visible progressView, recordButton and recorder. Codes 1 and 4 mark the progress as
 * started and check the record button. Codes 2 and 3 pause the progress, add a mark at the
 * recorded time and uncheck the button. Code 5 refreshes the UI, and any other code is logged.
 */
package com.baidu.image.audiorecorder;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RecordMessageHandler extends Handler {
	final AudioRecordPopupWindow popup;

	RecordMessageHandler(AudioRecordPopupWindow p) {
		popup = p;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 进入录制状态
		case 1:
		case 4:
			popup.progressView.setCurrentState(ProgressView.ProgressState.START);
			popup.recordButton.setChecked(true);
			break;
		// 退出录制状态，记录当前进度
		case 2:
		case 3:
			popup.progressView.setCurrentState(ProgressView.ProgressState.PAUSE);
			popup.progressView.addProgress((int) popup.recorder.getRecordedTime());
			popup.recordButton.setChecked(false);
			break;
		// 刷新录音进度
		case 5:
			// Checking isRunning means no refresh or time-up handling runs once the recorder has
			// stopped.
			if (popup.recorder.isRunning()) {
			    popup.refreshUi();
				popup.stopWhenTimeUp();
			}
			break;
		default:
			Log.e("AudioRecordPopupWindow", "audio record error!!! code = "
					+ msg.what);
			break;
		}
	}
}
