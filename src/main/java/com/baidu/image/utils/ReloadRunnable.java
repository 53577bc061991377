/*
 * Runs the retry step posted by RetryClickListener: it hides the timeout view while keeping its
 * layout space, then reloads the web view.
 */
package com.baidu.image.utils;

import android.view.View;

class ReloadRunnable implements Runnable {
    final RetryClickListener host;

    ReloadRunnable(RetryClickListener retryclicklistener) {
        host = retryclicklistener;
    }

    @Override
    public void run() {
        host.view.setVisibility(View.INVISIBLE);
        host.webView.reload();
    }
}
