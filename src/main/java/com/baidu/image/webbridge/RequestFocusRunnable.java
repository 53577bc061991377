/*
 * Asks the activity's WebView to offer itself as a focus target; the activity posts this through
 * its handler after the content is set.
 */
package com.baidu.image.webbridge;

class RequestFocusRunnable implements Runnable {
    final WebActivity webActivity;
    RequestFocusRunnable(WebActivity webActivity) {
        this.webActivity = webActivity ;
    }

    @Override
    public void run() {
        webActivity.webView.focusableViewAvailable(webActivity.webView);
    }
};
