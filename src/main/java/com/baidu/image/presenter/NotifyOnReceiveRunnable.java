/*
 * Refreshes the chat adapter after a received message was appended; it is posted so it runs on the
 * list view's thread.
 */
package com.baidu.image.presenter;

class NotifyOnReceiveRunnable implements Runnable {
    final ChatMessageListener listener;

    NotifyOnReceiveRunnable(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.presenter.adapter.notifyDataSetChanged();
    }
}
