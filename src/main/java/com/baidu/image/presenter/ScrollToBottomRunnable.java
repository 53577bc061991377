/*
 * Runs after the refreshed list has been posted. For later pages only, it sets transcript mode
 * back to always scroll, so new messages scroll the list down again.
 */
package com.baidu.image.presenter;

import android.widget.AbsListView;

class ScrollToBottomRunnable implements Runnable {
    final ProcessMessagesRunnable task;

    ScrollToBottomRunnable(ProcessMessagesRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.callback.initialLoad) {
            task.callback.presenter.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }
}
