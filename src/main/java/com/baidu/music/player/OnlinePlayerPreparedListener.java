/*
 * When the player is prepared, it starts directly if an ad is pending (mWillAdPlay, set by ad
 * status 1); otherwise it hands off to prepareToStart with false.
 */
package com.baidu.music.player;

import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayerPreparedListener  implements AudioPlayer.OnPreparedListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayerPreparedListener(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onPrepared(AudioPlayer audioPlayer) {
		if (onlinePlayer.mWillAdPlay) {
			onlinePlayer.mAudioPlayer.start();
		} else {
			onlinePlayer.prepareToStart(audioPlayer, false);
		}
	}
}
