/*
 * Passes the stored message to the owning UpdateNoticeInfoOperation's callback, then sets that
 * callback field to null on the owner.
 */
package com.baidu.image.operation;

class NoticeCallbackRunnable implements Runnable {
    final UpdateNoticeInfoOperation owner;
    final String message;

    NoticeCallbackRunnable(UpdateNoticeInfoOperation owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.callback.callback(message);
        owner.callback = null;
    }
}
