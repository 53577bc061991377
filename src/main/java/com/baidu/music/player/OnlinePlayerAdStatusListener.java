/*
 * Passes ad playback status from the audio core to OnlinePlayer, acting only for that player's
 * current AudioPlayer. Statuses above 1 are also posted to the player's handler. Status 1 marks an
 * ad as pending and resets the ad timestamp, 2 starts the ad pre-download, and 5 and 6 log the
 * ad's start and end with its id as a string. Status 7 clears the pending flag and starts the
 * content through prepareToStart(..., true); any other status just returns.
 */
package com.baidu.music.player;

import android.os.Message;

import com.baidu.collections.ParamMap;
import com.baidu.music.log.LogHelper;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;

 class OnlinePlayerAdStatusListener  implements AudioPlayer.OnAdvertiseMentPlayStatusListener {
	final OnlinePlayer onlinePlayer;

	OnlinePlayerAdStatusListener(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onAdvertiseMentPlayStatus(AudioPlayer audioPlayer,
			int status, int adId, int pos) {
		// Events from any other AudioPlayer instance are ignored.
		if (audioPlayer == onlinePlayer.mAudioPlayer) {
			LogUtil.d("AACOnlinePayer", "OnAdvertiseMentPlayStatus :"
					+ status + "adId:" + adId + "pos:" + pos);
			// Statuses above 1 also go to the handler as MSG_AD_STATUS, besides the switch below.
			if (status > 1) {
				ParamMap params = new ParamMap();
				params.put("status", status);
				params.put("adId", adId);
				params.put("pos", pos);
				onlinePlayer.mHandler.sendMessage(Message.obtain(onlinePlayer.mHandler, OnlinePlayer.MSG_AD_STATUS, params));
			}
			switch (status) {
			default:
				return;
			case 1:
				onlinePlayer.mWillAdPlay = true;
				LogHelper.createInstance(onlinePlayer.mContext).resetAdTimeStamp();
				return;
			case 2:
				onlinePlayer.onPreDownloadAd();
				return;
			case 5:
				OnlineDataLog.createInstance(onlinePlayer.mContext).sendAdPlayStart(
						new StringBuilder(String.valueOf(adId)).toString());
				OnlineDataLog.createInstance(onlinePlayer.mContext).sendAdPlay100ms(
						new StringBuilder(String.valueOf(adId)).toString());
				return;
			case 6:
				OnlineDataLog.createInstance(onlinePlayer.mContext).sendAdPlayEnd(
						new StringBuilder(String.valueOf(adId)).toString());
				return;
			// Case 7 falls out of the switch into the lines below. Only status 7 reaches them,
			// because every other branch returns.
			case 7:
			}
			onlinePlayer.mWillAdPlay = false;
			onlinePlayer.prepareToStart(audioPlayer, true);
		}
	}
}
