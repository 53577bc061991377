/*
 * Forwards each gift-send request id from the gift panel to the worker's reportVideoAction
 * unchanged.
 */
package com.baidu.image.detail;

import com.baidu.image.view.GiftPushView;

class GiftPushScrollListener implements GiftPushView.GiftSendListener {

    final DetailVideoPageWorker worker;

    GiftPushScrollListener(DetailVideoPageWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onGiftSend(int requestId) {
        worker.reportVideoAction(requestId);
    }
}
