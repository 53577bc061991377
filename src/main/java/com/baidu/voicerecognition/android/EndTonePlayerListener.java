/*
 * Completion callback for the end tone: when the client's current end-tone player ends while the
 * client is in state 5, message 9 (end tone end) is posted. Any finished player is then stopped
 * and released.
 */
package com.baidu.voicerecognition.android;

import android.media.MediaPlayer;

class EndTonePlayerListener implements MediaPlayer.OnCompletionListener {
	final VoiceRecognitionClient client;
	
	EndTonePlayerListener(VoiceRecognitionClient client) {
		this.client = client;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
	    if (player == client.endTonePlayer) {
	      if ((client.uiHandler != null) && (client.workState == 5) ){
	    	  client.uiHandler.obtainMessage(9).sendToTarget();
	    }
	      client.endTonePlayer = null;
	    } 
	    player.stop();
	    player.release();
	  }
}
