/*
 * Receives a page of chat history and, if it holds messages, records the cursor and hands the page
 * to the UI thread.
 */
package com.baidu.image.presenter;

import android.app.Activity;

import com.baidu.imc.callback.PageableResult;
import com.baidu.imc.callback.PageableResultCallback;
import com.baidu.imc.message.IMMessage;

class HistoryLoadCallback implements PageableResultCallback<IMMessage> {

    final ChatPresenter presenter;
    /**
     * Holds the flag given to loadMessages: true for the first load from refreshChat, false for a
     * pull-down.
     */
    final boolean loadMore;

    HistoryLoadCallback(ChatPresenter presenter, boolean loadMore) {
        this.presenter = presenter;
        this.loadMore = loadMore;
    }

    @Override
    public void result(PageableResult<IMMessage> imMessagePageableResult, Throwable throwable) {
        if (imMessagePageableResult != null && throwable == null
                && imMessagePageableResult.getList() != null
                && !imMessagePageableResult.getList().isEmpty()) {
            // The first message's id becomes the cursor for the next history request.
            presenter.lastMessageId = imMessagePageableResult.getList().get(0).getMessageID();
            // The context must be an Activity, because the list is changed on its UI thread.
            if (imMessagePageableResult != null && imMessagePageableResult.getList() != null) {
                ((Activity) presenter.context).runOnUiThread(new HistoryMessagesUiTask(this,
                        imMessagePageableResult));
            }
        }
    }
}
