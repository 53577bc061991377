/*
 * Relays conversation events from the chat SDK to the app's MessageCallback, casting each message
 * to the SDK's BDHiIMMessage class first. A message of any other class makes the cast throw before
 * the callback runs.
 */
package com.baidu.image.chat;

import com.baidu.image.framework.utils.Logger;
import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.listener.IMConversationListener;
import com.baidu.imc.message.IMMessage;

import java.util.List;

class ConversationListener implements IMConversationListener {
	final ImChatManager manager;
	final MessageCallback callback;

	ConversationListener(ImChatManager manager, MessageCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onMessageChanged(IMMessage message, List<String> contentIds) {
		// Changed and newly received messages go to separate callback methods, but both log the
		// same text.
		BDHiIMMessage msg = (BDHiIMMessage) message;
		callback.onMessageChanged(msg);
		Logger.imLog("ImSdk", "onNewMessageReceived " + message.toString());
	}

	@Override
	public void onNewMessageReceived(IMMessage message) {
		BDHiIMMessage msg = (BDHiIMMessage) message;
		callback.onMessageReceived(msg);
		Logger.imLog("ImSdk", "onNewMessageReceived " + message.toString());
	}
}
