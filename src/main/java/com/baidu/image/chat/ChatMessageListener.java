/*
 * Receives a conversation's newly arrived messages and its updates to existing ones.
 */
package com.baidu.image.chat;

import com.baidu.imc.impl.im.message.BDHiIMMessage;

public interface ChatMessageListener {
    void onMessageReceived(BDHiIMMessage message);

    void onMessageUpdated(BDHiIMMessage message);
}
