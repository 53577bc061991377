/*
 * Refreshes the chat adapter after a message's send state changed; it is posted to the list view's
 * thread.
 */
package com.baidu.image.presenter;

class NotifyOnSendRunnable implements Runnable {
    final ChatMessageListener listener;

    NotifyOnSendRunnable(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.presenter.adapter.notifyDataSetChanged();
    }
}
