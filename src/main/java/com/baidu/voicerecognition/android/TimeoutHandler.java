/*
 * Runs the whole-process timeout on the main looper. Message 0x60000, which the client posts
 * delayed, is forwarded to the UI handler as 131078 (0x20006, ERROR_CLIENT_WHOLE_PROCESS_TIMEOUT);
 * other messages are ignored.
 */
package com.baidu.voicerecognition.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {
	VoiceRecognitionClient client;

	TimeoutHandler(VoiceRecognitionClient client, Looper mainLooper) {
		super(mainLooper);
		this.client = client;
	}

	@Override
	public void handleMessage(Message msg) {
		int i = msg.what;
		switch (i) {
		case 0x60000:
			client.uiHandler.obtainMessage(131078).sendToTarget();
			break;

		default:
			break;
		}
	}
}
