/*
 * Handles buffering info codes: 704 marks playback blocked, pauses and tells the block listener,
 * and 702 clears the block and restarts through startImpl(false). Code 902 adds a buffer count to
 * the ad log, but only while an ad is playing.
 */
package com.baidu.music.player;

import com.baidu.music.log.LogHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayerInfoListener  implements AudioPlayer.OnInfoListener{
	final OnlinePlayer onlinePlayer;

	OnlinePlayerInfoListener(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public boolean onInfo(AudioPlayer audioPlayer, int what,
			int extra) {
		LogUtil.v("AACOnlinePayer", "onInfo what: " + what + ", extra: "
				+ extra);
		switch (what) {
		case 704:
			// playback blocked: pause until data is available again
			onlinePlayer.mIsBlocked = true;
			onlinePlayer.pause();
			if (onlinePlayer.mOnBlockListener != null) {
				onlinePlayer.mOnBlockListener.onBlocked();
			}
			break;
		case 702:
			// no longer blocked: resume playback
			onlinePlayer.mIsBlocked = false;
			onlinePlayer.startImpl(false);
			break;
		case 902:
			if (onlinePlayer.isAdPlaying()) {
				LogHelper.createInstance(onlinePlayer.mContext).addBuffct();
			}
			break;
		}
		// False is returned for every code, whether it was handled or not.
		return false;
	}
}
