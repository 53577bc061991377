/*
 * App-side receiver for messages in the open conversation, fed by ConversationListener.
 */
package com.baidu.image.chat;

import com.baidu.imc.impl.im.message.BDHiIMMessage;

public interface MessageCallback {
	public void onMessageReceived(BDHiIMMessage message);

	public void onMessageChanged(BDHiIMMessage message);
}
