/*
 * Back-key callback for the login web view that closes the owning WXEntryActivity whatever the web
 * view's state.
 */
package com.baidu.image.wxapi;

import com.baidu.sapi2.SapiWebView;

/**
 * 微信登录Webview的返回键回调.
 */
class WeixinBackCallback implements SapiWebView.OnBackCallback {
    final WXEntryActivity activity;

    WeixinBackCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
