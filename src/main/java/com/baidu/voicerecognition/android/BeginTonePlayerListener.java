/*
 * Completion callback for the begin tone: when the client's current begin-tone player ends while
 * the client is in state 1, recording starts and message 7 is posted. Any finished player is then
 * stopped and released.
 */
package com.baidu.voicerecognition.android;

import android.media.MediaPlayer;

class BeginTonePlayerListener implements MediaPlayer.OnCompletionListener {
	final VoiceRecognitionClient client; 
	
	BeginTonePlayerListener(VoiceRecognitionClient client) {
		this.client = client;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (client.beginTonePlayer == player) {
			if ((client.netManager != null) && (client.workState == 1) ){
				client.netManager.start(client.context, client.config);
				client.uiHandler.obtainMessage(7).sendToTarget();
			}
			client.beginTonePlayer = null;
		} 
		player.stop();
		player.release();
	}
}
