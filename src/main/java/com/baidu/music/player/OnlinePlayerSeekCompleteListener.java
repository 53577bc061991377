/*
 * Clears OnlinePlayer's seeking flag when a seek finishes, then notifies it.
 */
package com.baidu.music.player;

import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayerSeekCompleteListener  implements AudioPlayer.OnSeekCompleteListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayerSeekCompleteListener(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onSeekComplete(AudioPlayer audioPlayer) {
		// The flag is cleared before notifying, so listeners see the seek as done.
		onlinePlayer.mIsSeeking = false;
		onlinePlayer.notifySeekCompleted();
	}
}
