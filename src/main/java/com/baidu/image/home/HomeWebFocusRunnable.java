/*
 * Runnable that reports the home web fragment's web view to itself as an available focusable view.
 */
package com.baidu.image.home;

class HomeWebFocusRunnable implements Runnable {
    final HomeWebFragment fragment;

    HomeWebFocusRunnable(HomeWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.webView.focusableViewAvailable(fragment.webView);
    }
}
