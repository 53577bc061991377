/*
 * Restores always-scroll on the chat list after a pull-down history load disabled it; first loads
 * are left unchanged.
 */
package com.baidu.image.presenter;

import android.widget.ListView;

class TranscriptModeRunnable implements Runnable {
    final HistoryMessagesUiTask task;

    TranscriptModeRunnable(HistoryMessagesUiTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.callback.loadMore) {
            task.callback.presenter.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }
}
