/*
 * Push-message listener installed when ensureLoggedIn logs in again; like LoginPushListener, it
 * returns false for every message.
 */
package com.baidu.image.chat;

import com.baidu.imc.listener.PushMessageListener;
import com.baidu.imc.message.PushMessage;

class ReconnectPushListener implements PushMessageListener {
	final ImChatManager manager;

	ReconnectPushListener(ImChatManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onPushMessageReceived(PushMessage message) {
		return false;
	}
}
