// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * The sign-in page. It shows a plain form whose submit calls {@link #login}: any non-empty name
 * signs in as that account, which becomes the session, and the authorization listener hears of it.
 */
public class SapiWebView extends WebView {
    private static final String FORM = "<html><body><form onsubmit=\"sapi.login(this.u.value, this.p.value); return false;\">"
            + "<input name=\"u\"/><input name=\"p\" type=\"password\"/><input type=\"submit\"/></form></body></html>";
    /** The forgotten-password page: what is typed is the vendor's, and submitting ends the page. */
    private static final String DONE_FORM = "<html><body><form onsubmit=\"sapi.finish(); return false;\">"
            + "<input name=\"u\"/><input type=\"submit\"/></form></body></html>";
    /** The bind-mobile page: the number typed is bound to the account, and submitting ends the page. */
    private static final String BIND_FORM = "<html><body><form onsubmit=\"sapi.bindMobile(this.u.value); return false;\">"
            + "<input name=\"u\" type=\"tel\"/><input type=\"submit\"/></form></body></html>";

    private AuthorizationListener authorizationListener;
    private OnBackCallback onBackCallback;
    private OnFinishCallback onFinishCallback;
    private ChangePwdCallback changePwdCallback;
    private WeixinHandler weixinHandler;
    private android.os.Handler socialLoginHandler;
    private SocialType socialType;
    private String bindBduss;
    private View noNetworkView;
    private View timeoutView;
    private ProgressBar progressBar;

    public interface OnBackCallback {
        void onBack();
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    /** Asked to open WeChat for a sign-in. */
    public interface WeixinHandler {
        void handleWeixinLogin();
    }

    public SapiWebView(Context context) {
        super(context);
        addJavascriptInterface(this, "sapi");
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "sapi");
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        onBackCallback = callback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        onFinishCallback = callback;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        changePwdCallback = callback;
    }

    public void setWeixinHandler(WeixinHandler handler) {
        weixinHandler = handler;
    }

    public void setNoNetworkView(View view) {
        noNetworkView = view;
    }

    public void setTimeoutView(View view) {
        timeoutView = view;
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
        addView(bar);
    }

    public void loadLogin() {
        socialType = null;
        loadDataWithBaseURL(null, FORM, "text/html", "utf-8", null);
    }

    public void loadSocialLogin(SocialType type, boolean showTitle) {
        socialType = type;
        loadDataWithBaseURL(null, FORM, "text/html", "utf-8", null);
    }

    public void setSocialLoginHandler(android.os.Handler handler) {
        socialLoginHandler = handler;
    }

    /** The SMS and register pages are the same form: the name given signs in. */
    public void loadSmsLogin() {
        loadLogin();
    }

    public void loadRegist() {
        loadLogin();
    }

    public void loadForgetPwd() {
        loadDataWithBaseURL(null, DONE_FORM, "text/html", "utf-8", null);
    }

    public void loadBindWidget(com.baidu.sapi2.utils.enums.BindWidgetAction action, String bduss) {
        bindBduss = bduss;
        loadDataWithBaseURL(null, BIND_FORM, "text/html", "utf-8", null);
    }

    /** Binds the number to the signed-in account of the page's token, then ends the page. */
    @JavascriptInterface
    public void bindMobile(String mobile) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null && account.bduss.equals(bindBduss) && !TextUtils.isEmpty(mobile)) {
            account.mobile = mobile.trim();
        }
        finish();
    }

    /** A page ends as the sign-in page does: the finish callback hears of it. */
    @JavascriptInterface
    public void finish() {
        if (onFinishCallback != null) {
            onFinishCallback.onFinish();
        }
    }

    public void loadWeixinSSOLogin() {
        if (weixinHandler != null) {
            weixinHandler.handleWeixinLogin();
        }
    }

    /** The code WeChat hands back signs in as the WeChat account of that code. */
    public void weixinSSOLogin(String code, String state) {
        socialType = SocialType.WEIXIN;
        login(code, null);
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    @JavascriptInterface
    public void login(String name, String password) {
        if (TextUtils.isEmpty(name)) {
            if (authorizationListener != null) {
                authorizationListener.onFailed(-1, "account is empty");
            }
            return;
        }
        SapiAccountManager.getInstance().setSession(SapiAccount.signIn(name, socialType));
        if (authorizationListener != null) {
            authorizationListener.onSuccess();
        }
        finish();
    }
}
