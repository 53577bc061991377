/*
 * Receives the task callbacks for the pre-download that OnlinePlayer.onPreDownloadAd registers
 * with AudioPlayer.postPreDownloadTask. Each message uses the player's log tag, and the stored
 * player is never read.
 */
package com.baidu.music.player;

import com.baidu.music.util.LogUtil;
import com.baidu.util.audiocore.OnTaskDownloadDelegate;

 /**
  * All callbacks only log; no download state changes here.
  */
 class OnlinePlayerPreDownloadDelegate implements OnTaskDownloadDelegate{
	final OnlinePlayer onlinePlayer;

	OnlinePlayerPreDownloadDelegate(OnlinePlayer onlinePlayer) {
		this.onlinePlayer = onlinePlayer;
	}

	@Override
	public void onTaskIdErrorCode(int taskId, int errorType, int errorCode) {
		// errorType is not included in the message; only taskId and errorCode are.
		LogUtil.v("AACOnlinePayer", "onTaskIdErrorCode task_id" + taskId
				+ "error " + errorCode);
	}

	@Override
	public void onTaskIdProgress(int taskId, int progress) {
		LogUtil.v("AACOnlinePayer", "onTaskIdProgress task_id" + taskId
				+ "progress " + progress);
	}

	@Override
	public void onTaskIdStatusChanged(int taskId, int newStatus,
			int oldStatus) {
		// Logs the old status before the new one.
		LogUtil.v("AACOnlinePayer", "onTaskIdStatusChanged task_id" + taskId
				+ "status " + oldStatus + " to " + newStatus);
	}

	/**
	 * Timeouts are ignored completely, not even logged.
	 */
	@Override
	public void onTaskIdTimeout(int taskId) {
	}
}
