/*
 * Hosts a SAPI web view that loads the account binding widget for the action and BDUSS read from
 * the intent extras. Back and finish events from the web page go to callbacks bound to this
 * activity.
 */
package com.baidu.image.activity;

import android.os.Bundle;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.utils.WebViewHelper;
import com.baidu.image.widget.BIProgressDialog;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

public class BindWidgetActivity extends BaseActivity {
    private SapiWebView webView;

    BIProgressDialog progressDialog;

    /**
     * One callback per activity, created along with it.
     */
    final BindMobileResponseCallback updateMobileSubscriber = new BindMobileResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        WebViewHelper.setupWebViews(this, webView);
        webView.setOnBackCallback(new BindBackCallback(this));
        webView.setOnFinishCallback(new BindFinishCallback(this));
        webView.loadBindWidget((BindWidgetAction) getIntent().getSerializableExtra("EXTRA_BIND_WIDGET_ACTION"),
                getIntent().getStringExtra("EXTRA_BDUSS"));
    }

    /**
     * Steps back through the web history first, so the activity closes only when no earlier page
     * remains.
     */
    final void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
