/*
 * Marks OnlinePlayer's status as 7 when playback ends, then notifies it.
 */
package com.baidu.music.player;

import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayerCompletionListener  implements AudioPlayer.OnCompletionListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayerCompletionListener(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onCompletion(AudioPlayer audioPlayer) {
		// playback completed
		onlinePlayer.mStatus = 7;
		// The status is set before notifying, so code reached from the notification already sees
		// the completed state.
		onlinePlayer.notifyPlayCompleted();
	}
}
