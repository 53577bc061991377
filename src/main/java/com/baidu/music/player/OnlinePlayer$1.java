package com.baidu.music.player;

import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

 /**
  * Forwards the engine's buffering percentage to the player's listeners.
  */
 class OnlinePlayer$1 implements AudioPlayer.OnBufferingUpdateListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayer$1(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onBufferingUpdate(AudioPlayer audioPlayer,
			int percent) {
		LogUtil.v("AACOnlinePayer", "onBufferingUpdate percent: " + percent);
		onlinePlayer.notifyBufferingUpdate(percent);
	}
}
