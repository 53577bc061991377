/*
 * Sets OnlinePlayer's status to 6 on a playback error and logs the error code through the player.
 */
package com.baidu.music.player;

import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayerErrorListener implements AudioPlayer.OnErrorListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayerErrorListener(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public boolean onError(AudioPlayer audioPlayer, int what,
			int extra) {
		LogUtil.v("AACOnlinePayer", "onError error!!! ");
		// error state
		onlinePlayer.mStatus = 6;
		onlinePlayer.logError(what);
		// True is returned for every error, and extra is not used.
		return true;
	}
}
