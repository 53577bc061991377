/*
 * Redraws the chat list by telling the presenter's adapter that the shared message list changed.
 */
package com.baidu.image.presenter;

class ChatNotifyOnReceiveRunnable implements Runnable {

    final ChatMessageListener listener;

    ChatNotifyOnReceiveRunnable(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.presenter.adapter.notifyDataSetChanged();
    }
}
