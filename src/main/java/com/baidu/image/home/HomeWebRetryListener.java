/*
 * Retry click handler that clears the web view, reloads its page and hides the empty view.
 */
package com.baidu.image.home;

import android.view.View;

class HomeWebRetryListener implements View.OnClickListener {
    final HomeWebFragment fragment;
    HomeWebRetryListener(HomeWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.webView.clearView();
        fragment.webView.reload();
        fragment.emptyView.setVisibility(View.GONE);
    }
}
