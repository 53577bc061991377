/*
 * Runs the password-recovery flow in a SAPI web view under a title bar. initViews hides button 0
 * of the bar and sets the title. It wires back, finish and change-password callbacks bound to this
 * activity, then loads the recovery page. The left title button calls goBackOrFinish, which steps
 * back through the web history and closes the activity only when no history remains.
 */
package com.baidu.image.activity.login;

import android.os.Bundle;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.utils.WebViewHelper;
import com.baidu.sapi2.SapiWebView;

public class ForgetPwdActivity extends TitleActivity {
    private SapiWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setButtonsVisibility(0, View.INVISIBLE);
        setTitleRes(R.string.sapi_forget_password_title);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        WebViewHelper.setupWebViews(this, webView);
        webView.setOnBackCallback(new ForgetPwdBackCallback(this));
        webView.setOnFinishCallback(new ForgetPwdFinishCallback(this));
        webView.setChangePwdCallback(new ForgetPwdChangePwdCallback(this));
        webView.loadForgetPwd();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        goBackOrFinish();
    }

    final void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
