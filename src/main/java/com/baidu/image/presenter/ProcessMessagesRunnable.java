/*
 * Inserts a loaded history page into the chat on the UI thread. Walking the page from its last
 * element and inserting each at index 0 places the page before the existing messages in its
 * original order: page [a, b] on list [c] gives [a, b, c]. For later pages, transcript mode is
 * switched off during the refresh so the list does not jump to the bottom; ScrollToBottomRunnable
 * restores it afterwards.
 */
package com.baidu.image.presenter;

import android.widget.AbsListView;

import com.baidu.imc.callback.PageableResult;
import com.baidu.imc.impl.im.message.BDHiIMMessage;

class ProcessMessagesRunnable implements Runnable {
    final LoadMessagesCallback callback;
    final PageableResult result;

    ProcessMessagesRunnable(LoadMessagesCallback callback, PageableResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        for (int index = result.getList().size() - 1; index >= 0; --index) {
            BDHiIMMessage itr = (BDHiIMMessage) result.getList().get(index);
            callback.presenter.addMessage(itr, callback.presenter.userInfo, true);
        }
        if (!callback.initialLoad) {
            callback.presenter.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        }
        callback.presenter.adapter.notifyDataSetChanged();
        callback.presenter.listView.post(new ScrollToBottomRunnable(this));
    }
}
