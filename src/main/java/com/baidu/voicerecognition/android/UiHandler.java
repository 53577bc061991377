/*
 * Routes status messages on the main looper back into the client, but only while a listener is
 * set. Messages are grouped by the value Utility.getStatusType returns: group 0 goes to
 * dispatchStatus, 0x10000 goes to handleNetworkStatus, and the four error groups go to
 * handleError.
 */
package com.baidu.voicerecognition.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UiHandler extends Handler {
	VoiceRecognitionClient client;

	UiHandler(VoiceRecognitionClient client, Looper mainLooper) {
		super(mainLooper);
		this.client = client;
	}

	@Override
	public void handleMessage(Message msg) {
		if (client.listener != null) {
			int state = msg.what;
			int sep = Utility.getStatusType(msg.what);
			switch (sep) {
			case 0:
				client.dispatchStatus(state);
				break;
			case 0x10000:
				// Network messages whose obj is not the current recognizer, for example after a
				// reset set it to null, are dropped.
				if (client.recognizer != msg.obj) {
					break;
				}
				Bundle data = msg.getData();
				client.handleNetworkStatus(state, data);
				break;
			case 0x20000:
			case 0x30000:
			case 0x40000:
			case 0x50000:
				client.handleError(sep, state);
				break;
			default:
				break;
			}
		}
	}
}
