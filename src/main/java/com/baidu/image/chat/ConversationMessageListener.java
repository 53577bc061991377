/*
 * Adapts the SDK's callbacks for the conversation opened by ImSdkClient.openConversation. Each
 * IMMessage is cast to BDHiIMMessage and handed to the app's ChatMessageListener: changed messages
 * go to onMessageUpdated and new ones to onMessageReceived.
 */
package com.baidu.image.chat;

import com.baidu.image.framework.utils.Logger;
import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.listener.IMConversationListener;
import com.baidu.imc.message.IMMessage;

import java.util.List;

class ConversationMessageListener implements IMConversationListener {
    final ImSdkClient client;
    final ChatMessageListener listener;

    ConversationMessageListener(ImSdkClient client, ChatMessageListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onMessageChanged(IMMessage imMessage, List<String> changes) {
        // The cast throws ClassCastException if the SDK delivers another IMMessage implementation,
        // and the list of changes is not passed on.
        BDHiIMMessage message = (BDHiIMMessage) imMessage;
        listener.onMessageUpdated(message);
        Logger.imLog("ImSdk", "onNewMessageReceived " + imMessage.toString());
    }

    @Override
    public void onNewMessageReceived(IMMessage imMessage) {
        BDHiIMMessage message = (BDHiIMMessage) imMessage;
        listener.onMessageReceived(message);
        Logger.imLog("ImSdk", "onNewMessageReceived " + imMessage.toString());
    }
}
