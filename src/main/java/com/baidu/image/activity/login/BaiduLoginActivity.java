/*
 * Hosts a SAPI web view that runs the Baidu account login. initWebView configures the view through
 * WebViewHelper, attaches finish and authorization handlers bound to this activity, and loads the
 * login page. onActivityResult forwards every activity result to the web view so that an
 * authorization started from the page can complete.
 */
package com.baidu.image.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.utils.WebViewHelper;
import com.baidu.sapi2.SapiWebView;

public class BaiduLoginActivity extends BaseActivity {
    private SapiWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }

    protected void initWebView() {
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        WebViewHelper.setupWebViews(this, webView);
        webView.setOnFinishCallback(new BaiduLoginFinishCallback(this));
        webView.setAuthorizationListener(new BaiduLoginAuthListener(this));
        // Loading comes last, so both handlers are attached before the page can report back.
        webView.loadLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onAuthorizedResult(requestCode, resultCode, data);
    }
}
