/*
 * Runs a third-party login in a SAPI web view for the SocialType passed in the "social_type"
 * intent extra. When the extra is missing, onCreate closes the activity at once. Otherwise
 * initWebView attaches back, finish and authorization handlers and loads the social login for that
 * type.
 */
package com.baidu.image.activity.login;

import android.os.Bundle;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.utils.WebViewHelper;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends BaseActivity {
    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        socialType = (SocialType) getIntent().getSerializableExtra("social_type");
        if (socialType == null) {
            finish();
            // Returning here keeps initWebView from calling loadSocialLogin with a null type.
            return;
        }
        initWebView();
    }

    protected void initWebView() {
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        WebViewHelper.setupWebViews(this, webView);
        webView.setOnBackCallback(new SocialLoginBackCallback(this, webView));
        webView.setOnFinishCallback(new SocialLoginFinishCallback(this));
        webView.setAuthorizationListener(new SocialLoginAuthListener(this));
        webView.loadSocialLogin(socialType, true);
    }
}
