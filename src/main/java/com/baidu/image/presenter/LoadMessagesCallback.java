/*
 * Receives one page of message history for a UserChatPresenter. A non-empty page stores the first
 * message's id in the presenter as the anchor for the next request, then hands the page to the UI
 * thread for insertion. Empty or failed results change nothing. The initialLoad flag is passed on
 * to control scrolling.
 */
package com.baidu.image.presenter;

import android.app.Activity;

import com.baidu.imc.callback.PageableResult;
import com.baidu.imc.callback.PageableResultCallback;
import com.baidu.imc.message.IMMessage;

class LoadMessagesCallback implements PageableResultCallback<IMMessage> {
    final UserChatPresenter presenter;
    final boolean initialLoad;

    LoadMessagesCallback(UserChatPresenter presenter, boolean initialLoad) {
        this.presenter = presenter;
        this.initialLoad = initialLoad;
    }

    @Override
    public void result(PageableResult<IMMessage> r, Throwable t) {
        if (r != null && t == null && r.getList() != null && !r.getList().isEmpty()) {
            presenter.lastMessageId = r.getList().get(0).getMessageID();
            if (r != null && r.getList() != null) {
                ((Activity) presenter.context).runOnUiThread(new ProcessMessagesRunnable(this, r));
            }
        }
    }
}
