/*
 * Hides the gift panel for the current page whenever the watched view is touched.
 */
package com.baidu.image.detail;

import android.view.MotionEvent;
import android.view.View;

class GiftPushTouchListener implements View.OnTouchListener {

    final DetailVideoPageWorker worker;

    GiftPushTouchListener(DetailVideoPageWorker worker) {
        this.worker = worker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (worker.activity.getCurrentFragment() != null) {
            worker.mGiftPushView.setGiftPanelVisible(false, worker.activity.getCurrentFragment().getPageIndex());
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
