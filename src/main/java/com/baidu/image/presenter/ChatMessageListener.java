/*
 * Relays chat manager callbacks into a UserChatPresenter. A received message is appended to the
 * presenter's list; a changed message updates its send state. In both cases an adapter refresh is
 * posted to the list view. Callbacks are ignored when the message or the presenter's user info is
 * null.
 */
package com.baidu.image.presenter;

import com.baidu.image.chat.MessageCallback;
import com.baidu.imc.impl.im.message.BDHiIMMessage;

class ChatMessageListener implements MessageCallback {
    final UserChatPresenter presenter;
    ChatMessageListener(UserChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessageReceived(BDHiIMMessage bdHiIMMessage) {
        if (bdHiIMMessage != null && presenter.userInfo != null) {
            presenter.addMessage(bdHiIMMessage, presenter.userInfo, false);
            presenter.listView.post(new NotifyOnReceiveRunnable(this));
        }
    }

    @Override
    public void onMessageChanged(BDHiIMMessage bdHiIMMessage) {
        if (bdHiIMMessage != null && presenter.userInfo != null) {
            presenter.updateMessageStatus(bdHiIMMessage);
            presenter.listView.post(new NotifyOnSendRunnable(this));
        }
    }
}
