/*
 * Sets the text of an AudioRecorderActivity button from message codes: 1 and 4 set the start
 * label, 3 sets the pause label, 2 clears it, and any other code is ignored.
 */
package com.baidu.image.audiorecorder;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class ButtonTextHandler extends Handler {
	final AudioRecorderActivity activity;
	final TextView textView;

	ButtonTextHandler(AudioRecorderActivity a, TextView tv) {
		activity = a;
		textView = tv;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 4:
			textView.setText("开始");
			break;
		case 2:
			textView.setText("");
			break;
		case 3:
			textView.setText("暂停");
			break;
		default:
			break;
		}
	}
}
