/*
 * Reloads LocalWebViewActivity's page when the reload button is tapped, loading the activity's
 * current url field into its webView.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 页面重新加载按钮点击监听器
 *
 */
class LocalWebReloadClickListener implements View.OnClickListener {

    final /* synthetic */ LocalWebViewActivity activity;

    LocalWebReloadClickListener(LocalWebViewActivity localWebViewActivity) {
        activity = localWebViewActivity;
    }

    @Override
    public void onClick(View v) {
        // The url is read at click time, so it reloads whatever address the activity holds then.
        activity.webView.loadUrl(activity.url);
    }
}
