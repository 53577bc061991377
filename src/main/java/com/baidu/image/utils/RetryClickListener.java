/*
 * Handles the retry button on the timeout view: a click posts a ReloadRunnable to the web view's
 * queue, which then hides view and reloads webView.
 */
package com.baidu.image.utils;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

final class RetryClickListener implements android.view.View.OnClickListener {
    final SapiWebView webView;
    final View view;

    RetryClickListener(final SapiWebView webview, final View noNetView) {
        webView = webview;
        view = noNetView;
    }

    @Override
    public void onClick(View v) {
        webView.post(new ReloadRunnable(this));
    }
}
