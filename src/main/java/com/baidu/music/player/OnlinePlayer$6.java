package com.baidu.music.player;

import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayer$6 implements AudioPlayer.OnErrorListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayer$6(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public boolean onError(AudioPlayer audioPlayer, int what,
			int extra) {
		LogUtil.v("AACOnlinePayer", "onError error!!! ");
		// error state
		onlinePlayer.mStatus = 6;
		// Only "what" is logged. "extra" is not used, and true is returned for every error.
		onlinePlayer.logError(what);
		return true;
	}
}
