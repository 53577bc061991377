/*
 * Answers the web view's WeChat-login request by sending an authorization request through the
 * WeChat SDK, using the app id from the account configuration. When WeChat is not installed, the
 * activity simply finishes and nothing is sent.
 */
package com.baidu.image.wxapi;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 发起微信授权登录；未安装微信时关闭页面.
 */
class WeixinHandlerCallback implements SapiWebView.WeixinHandler {
    final WXEntryActivity activity;

    WeixinHandlerCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleWeixinLogin() {
        String appId = SapiAccountManager.getInstance().getSapiConfiguration().wxAppID;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        if (!api.isWXAppInstalled()) {
            activity.finish();
            return;
        }
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests the user-profile scope; the package name is sent as state,
        // which comes back with the response.
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        api.sendReq(req);
    }
}
