/*
 * Installed by checkLogin on re-login; it ignores each push message and returns false for it.
 */
package com.baidu.image.chat;

import com.baidu.imc.listener.PushMessageListener;
import com.baidu.imc.message.PushMessage;

class ReloginPushListener implements PushMessageListener {
    final ImSdkClient client;

    ReloginPushListener(ImSdkClient client) {
        this.client = client;
    }

    @Override
    public boolean onPushMessageReceived(PushMessage message) {
        return false;
    }
}
