package com.baidu.image.chat;

import com.baidu.imc.listener.PushMessageListener;
import com.baidu.imc.message.PushMessage;

/**
 * Installed by login. It ignores every push message and always returns false.
 */
class InitialPushListener implements PushMessageListener {
    final ImSdkClient client;

    InitialPushListener(ImSdkClient client) {
        this.client = client;
    }

    @Override
    public boolean onPushMessageReceived(PushMessage message) {
        return false;
    }
}
