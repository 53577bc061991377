/*
 * Logs each buffering percentage at verbose level and passes it to notifyBufferingUpdate. Updates
 * are accepted from any AudioPlayer, without comparing the instance.
 */
package com.baidu.music.player;

import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

 /**
  * Forwards the engine's buffering percentage to the player's listeners.
  */
 class OnlinePlayerBufferingListener implements AudioPlayer.OnBufferingUpdateListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayerBufferingListener(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onBufferingUpdate(AudioPlayer audioPlayer,
			int percent) {
		LogUtil.v("AACOnlinePayer", "onBufferingUpdate percent: " + percent);
		onlinePlayer.notifyBufferingUpdate(percent);
	}
}
