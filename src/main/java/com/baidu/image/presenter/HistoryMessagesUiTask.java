/*
 * Adds a history page to the chat list on the UI thread and refreshes it, without jumping to the
 * bottom on pull-down loads.
 */
package com.baidu.image.presenter;

import android.widget.ListView;

import com.baidu.imc.callback.PageableResult;
import com.baidu.imc.impl.im.message.BDHiIMMessage;

class HistoryMessagesUiTask implements Runnable {

    final HistoryLoadCallback callback;
    final PageableResult result;

    HistoryMessagesUiTask(HistoryLoadCallback callback, PageableResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Walking backwards while inserting at the front keeps page order: page [a, b, c] placed
        // before [d] gives [a, b, c, d].
        for (int i = result.getList().size() - 1; i >= 0; i--) {
            BDHiIMMessage message = (BDHiIMMessage) result.getList().get(i);
            callback.presenter.addMessage(message, callback.presenter.userInfo, true);
        }

        // 非初次加载时暂时关闭自动滚动到底部，刷新后再恢复
        if (!callback.loadMore) {
            callback.presenter.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        }
        callback.presenter.adapter.notifyDataSetChanged();
        // Posted so that auto-scroll returns only after the list has handled the change.
        callback.presenter.listView.post(new TranscriptModeRunnable(this));
    }
}
