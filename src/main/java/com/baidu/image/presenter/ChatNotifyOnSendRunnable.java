/*
 * Runnable form of an adapter refresh, telling the chat adapter its message list changed.
 */
package com.baidu.image.presenter;

class ChatNotifyOnSendRunnable implements Runnable {

    final ChatMessageListener listener;

    ChatNotifyOnSendRunnable(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.presenter.adapter.notifyDataSetChanged();
    }
}
