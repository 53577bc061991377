/*
 * Finish callback for the login web view; when the web view reports it has finished, the owning
 * WXEntryActivity is closed.
 */
package com.baidu.image.wxapi;

import com.baidu.sapi2.SapiWebView;

/**
 * 微信登录Webview结束时关闭页面.
 */
class WeixinFinishCallback implements SapiWebView.OnFinishCallback {
    final WXEntryActivity activity;

    WeixinFinishCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
