/*
 * Push-message listener installed by ImChatManager.login; it returns false for every push message
 * and uses nothing else.
 */
package com.baidu.image.chat;

import com.baidu.imc.listener.PushMessageListener;
import com.baidu.imc.message.PushMessage;

class LoginPushListener implements PushMessageListener {
	final ImChatManager manager;

	LoginPushListener(ImChatManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onPushMessageReceived(PushMessage message) {
		return false;
	}
}
