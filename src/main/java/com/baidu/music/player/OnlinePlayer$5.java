package com.baidu.music.player;

import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayer$5  implements AudioPlayer.OnSeekCompleteListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayer$5(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onSeekComplete(AudioPlayer audioPlayer) {
		// Cleared before notifying, so listeners see the seek as over.
		onlinePlayer.mIsSeeking = false;
		onlinePlayer.notifySeekCompleted();
	}
}
