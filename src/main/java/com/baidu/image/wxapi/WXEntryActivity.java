/*
 * Handles WeChat SDK callbacks for login and sharing, and hosts a SAPI web view that completes
 * WeChat single sign-on. onCreate builds the WeChat API from the SAPI configuration's app id,
 * sends the launching intent to onReq or onResp, connects the web view callbacks, and can start
 * the SSO page. A successful login passes its code and state to the web view. A share response
 * posts a ShareResult event and closes the activity.
 */
package com.baidu.image.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.model.ShareResult;
import com.baidu.passport.PassportWebViewHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录回调页面.
 */
public class WXEntryActivity extends AppBaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    boolean loginDone = false;
    static boolean backEnabled = true;

    /**
     * Static, so the component to return to after login outlives this activity instance; it is set
     * only when the intent asks to load WeChat login.
     */
    static ComponentName loginComponent;
    private static boolean loginSuccess;
    private SapiWebView webView;

    private boolean fromImage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);

        wxApi = WXAPIFactory.createWXAPI(this, SapiAccountManager.getInstance().getSapiConfiguration().wxAppID, false);
        // The SDK reads the intent and calls back onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);

        fromImage = getIntent().getBooleanExtra("extra_from_image", false);

        PassportWebViewHelper.setupWebView(this, webView);

        webView.setOnBackCallback(new WeixinBackCallback(this));
        webView.setOnFinishCallback(new WeixinFinishCallback(this));
        webView.setWeixinHandler(new WeixinHandlerCallback(this));
        webView.setAuthorizationListener(new AuthorizationCallback(this));

        // The SSO page loads only when the caller sets extra_load_weixin, and the login component
        // is read from that same intent.
        if (getIntent().getBooleanExtra("extra_load_weixin", false)) {
            loginComponent = (ComponentName) getIntent().getParcelableExtra("extra_login_component");
            webView.loadWeixinSSOLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts weixin_back unless loginDone is set or the activity was opened with
        // extra_from_image.
        if (!loginDone && !fromImage) {
            Intent intent = new Intent();
            intent.setAction("weixin_back");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new one, then lets the
        // SDK dispatch it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    public static boolean isBackEnabled() {
        return backEnabled;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 1 is handled as an auth result and type 2 as a share result; other types are
        // ignored and leave the activity open.
        if (1 == baseResp.getType()) {
            // 登录
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 成功
                String state = ((SendAuth.Resp) baseResp).state;
                String code = ((SendAuth.Resp) baseResp).code;
                // The activity stays open here so that the web view can finish the login with the
                // authorization code.
                webView.weixinSSOLogin(code, state);
            } else {
                finish();
            }
        } else if (2 == baseResp.getType()) {
            // 分享
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    loginSuccess = true;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    loginSuccess = false;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    loginSuccess = false;
            }
            // Posted for every share response, including error codes not matched above, so
            // subscribers receive the raw code.
            BaiduImageApplication.getInstance().postEvent(new ShareResult(baseResp.errCode));
            finish();
        }
    }
}
