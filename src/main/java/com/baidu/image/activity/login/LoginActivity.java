/*
 * Login screen with three modes chosen in onCreate. When the loginType extra is 0 or more, it
 * starts that login method directly and clears returnOnFinish, so leaving without logging in
 * finishes with RESULT_CANCELED. When login was skipped before or the user is logged in, it
 * finishes at once with RESULT_OK. Otherwise it shows the list of methods. Each onResume checks
 * the account manager: if logged in, it fetches user info behind a progress dialog; if not, it
 * counts resumes and may close the screen. A silent share receiver, registered only between
 * onResume and onPause, triggers the same fetch.
 */
package com.baidu.image.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.config.constants.LoginConstants;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.presenter.CheckinesPopupPresenter;
import com.baidu.image.presenter.UserInfoPresenter;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.wxapi.WXEntryActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * 登录页面
 */
public class LoginActivity extends AppBaseActivity {

    @InjectView(R.id.iv_run_image)
    ImageView mBgImageView;
    @InjectView(R.id.logins)
    View mLoginsGroup;
    @InjectView(R.id.tv_skip)
    View mSkipView;
    @InjectView(R.id.tv_choose_login)
    View mChooseLogin;
    @InjectView(R.id.tv_phone_login)
    TextView mPhoneLoginView;
    /**
     * True for the normal choice page and false in direct mode. It decides skipLogin's result code
     * and gates the cancel checks in onResume.
     */
    private boolean returnOnFinish = true;
    /**
     * Set in onActivityResult and cleared at the end of every onResume, so it marks only the
     * resume that follows a returned sub-activity.
     */
    private boolean hasActivityResult = false;
    /**
     * Only affects the Weixin direct mode. The first resume after creation makes it 1, the return
     * from the first Weixin attempt makes it 2, and the second return makes it 3, which exceeds 2
     * and closes the screen.
     */
    private int resumeCount = 0;//未登录时onResume的次数
    private SilentShareReceiver silentShareReceiver;//监听静默分享广播
    /**
     * Created and registered lazily in startLoginType(1) in direct mode only, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver weixinReceiver;
    CheckinesPopupPresenter presenter;

    UserInfoPresenter loginFlowPresenter;
    /**
     * -1 when the intent carries no extra; logoutAndResume resets it to -1 after restarting the
     * method once.
     */
    int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default -1 selects one of the two non-direct modes below.
        loginType = getIntent().getIntExtra("loginType", -1);
        if (loginType > -1) {
            setContentView(R.layout.activity_login);
            ButterKnife.inject(this);
            returnOnFinish = false;
            // INVISIBLE hides the skip button but keeps its space in the layout.
            mSkipView.setVisibility(View.INVISIBLE);
            // If already logged in, no method starts; onResume then sees the login and fetches
            // user info.
            if (!SapiAccountManager.getInstance().isLogin()) {
                startLoginType(loginType);
            }
        } else if (AppPrefs.isLoginSkipped() || UserManager.getInstance().isLoggedIn()) {
            finishWithResult(RESULT_OK);
            returnOnFinish = true;
        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.inject(this);
            returnOnFinish = true;
        }
        // Created in every branch so the receiver exists before onResume registers it.
        silentShareReceiver = new SilentShareReceiver();
        // Null when the early-finish branch skipped injection.
        if (null != mPhoneLoginView) {
            // View.post runs the runnable later on the UI thread, after the view is attached.
            mPhoneLoginView.post(new LoginLayoutRunnable(this));
        }

        presenter = new CheckinesPopupPresenter(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(silentShareReceiver);
        StatUtil.onPageEnd(this, "zhuce");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name.
        StatUtil.onPageStart(this, "zhuce");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.intent.action.SILENT_SHARE");
        registerReceiver(silentShareReceiver, filter);
        // True, for example, after returning from a sub-login that succeeded.
        if (SapiAccountManager.getInstance().isLogin()) {
            onSilentLogin();
        } else {
            resumeCount++;
            // In direct mode, a non-Weixin login activity returned and the user is still not
            // logged in, so the screen cancels.
            if (!returnOnFinish && hasActivityResult && loginType != 1) {
                finishWithResult(RESULT_CANCELED);
            }
            // For Weixin in direct mode, the screen cancels at once when WXEntryActivity reports
            // back as disabled. Otherwise it cancels only after more than two resumes.
            if (!returnOnFinish && loginType == 1 && !WXEntryActivity.isBackEnabled()) {
                finishWithResult(RESULT_CANCELED);
            } else if (!returnOnFinish && loginType == 1 && resumeCount > 2) {
                // 微信登录多次返回仍未登录时关闭页面
                finishWithResult(RESULT_CANCELED);
            }
        }
        // Cleared here so a later resume without a new activity result does not trigger the cancel
        // above.
        hasActivityResult = false;
    }


    @OnClick({R.id.iv_login_weibo, R.id.iv_login_qq, R.id.iv_login_weixin, R.id.iv_login_baidu,
            R.id.tv_user_register, R.id.tv_phone_login, R.id.tv_skip})
    void onClick(View view) {
        // Maps buttons to login type codes: weibo 3, qq 2, weixin 1, baidu 0, phone 4. Register
        // starts RegisterActivity without any login type.
        switch (view.getId()) {
            case R.id.iv_login_weibo:
                startLoginType(3);
                ImageStatisticsManager.getInstance().reportPageEventWithPos("login", "click", "weiboin");
                break;
            case R.id.iv_login_qq:
                startLoginType(2);
                ImageStatisticsManager.getInstance().reportPageEventWithPos("login", "click", "qqin");
                break;
            case R.id.iv_login_weixin:
                startLoginType(1);
                ImageStatisticsManager.getInstance().reportPageEventWithPos("login", "click", "weixinin");
                break;
            case R.id.iv_login_baidu:
                startLoginType(0);
                ImageStatisticsManager.getInstance().reportPageEventWithPos("login", "click", "baiduin");
                break;
            case R.id.tv_user_register:
                ImageStatisticsManager.getInstance().reportPageEventWithPos("login", "click", "mobileenroll");
                launchRegister(this);
                break;
            case R.id.tv_phone_login:
                startLoginType(4);
                ImageStatisticsManager.getInstance().reportPageEventWithPos("login", "click", "mobilein");
                break;
            case R.id.tv_skip:
                ImageStatisticsManager.getInstance().reportPageEventWithPos("login", "click", "skip");
                skipLogin();
            default:
                break;
        }

    }

    /**
     * 0:百度 1:微信 2:QQ 3:微博 4:手机
     */
    public void startLoginType(int type) {
        // Every branch except type 4 uses startActivityForResult with request code 1, so its
        // return sets hasActivityResult. SMS login returns no result.
        switch (type) {
            case 0:
                StatUtil.onEvent(this, LoginConstants.LOGIN_EVENT_ID, "BD");
                startActivityForResult(new Intent(LoginActivity.this, BaiduLoginActivity.class), 1);
                break;
            case 3:
                StatUtil.onEvent(this, LoginConstants.LOGIN_EVENT_ID, "WB");
                Intent i = new Intent(LoginActivity.this, SocialLoginActivity.class);
                i.putExtra("social_type", SocialType.SINA_WEIBO);
                startActivityForResult(i, 1);
                break;
            case 1:
                // The null check keeps repeated Weixin clicks from registering a second receiver;
                // the normal choice page never registers one.
                if (!returnOnFinish && weixinReceiver == null) {
                    weixinReceiver = new WeixinBackReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("weixin_back");
                    registerReceiver(weixinReceiver, filter);
                }
                StatUtil.onEvent(this, LoginConstants.LOGIN_EVENT_ID, "WX");
                Intent weixin = new Intent(LoginActivity.this, WXEntryActivity.class);
                weixin.putExtra("extra_load_weixin", true);
                weixin.putExtra("extra_from_image", true);
                weixin.putExtra("extra_login_component", this.getComponentName());
                startActivityForResult(weixin, 1);
                break;
            case 2:
                StatUtil.onEvent(this, LoginConstants.LOGIN_EVENT_ID, "QQ");
                Intent qqIntent = new Intent(LoginActivity.this, SocialLoginActivity.class);
                qqIntent.putExtra("social_type", SocialType.QQ);
                startActivityForResult(qqIntent, 1);
                break;
            case 4:
                startActivity(new Intent(LoginActivity.this, SmsLoginActivity.class));
                break;
            default:
                // Unknown codes open Baidu login like type 0, but without the statistics event.
                startActivityForResult(new Intent(LoginActivity.this, BaiduLoginActivity.class), 1);
                break;
        }
    }

    /**
     * Static, so any context can open registration; nothing is returned to the caller.
     */
    public static void launchRegister(Context context) {
        Intent loginIntent = new Intent(context, RegisterActivity.class);
        context.startActivity(loginIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls this before onResume when a started activity returns, so the next onResume
        // sees the flag.
        hasActivityResult = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless startLoginType(1) registered the receiver in direct mode.
        if (weixinReceiver != null) {
            unregisterReceiver(weixinReceiver);
            weixinReceiver = null;
        }
        if (loginFlowPresenter != null) {
            loginFlowPresenter.destroy();
            loginFlowPresenter = null;
        }
    }

    final void showCheckinesPopup() {
        presenter.refresh();
    }

    /**
     * Reached from onResume and from the silent share receiver; the progress dialog shows before
     * the fetch starts.
     */
    private void onSilentLogin() {
        UiUtils.showProgressDialog(this);
        UserManager.getInstance().fetchUserInfo(new UserInfoCallback(this));
    }

    /**
     * Dismisses the progress dialog and logs out. In direct mode it restarts the requested method
     * once; resetting loginType to -1 makes a later call only log out.
     */
    final void logoutAndResume() {
        UiUtils.dismissDialog();
        SapiAccountManager.getInstance().logout();
        if (loginType > -1) {
            startLoginType(loginType);
            loginType = -1;
        }
    }

    public void skipLogin() {
        // The persisted flag makes later normal-mode launches take the early-finish branch in
        // onCreate.
        AppPrefs.setLoginSkip(true);
        if (returnOnFinish) {
            finishWithResult(RESULT_OK);
        } else {
            finishWithResult(RESULT_CANCELED);
        }
    }

    private void finishWithResult(int resultCode) {
        // The result is set before finish so the caller receives it.
        setResult(resultCode);
        finish();
    }

    private class WeixinBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only "weixin_back", so this check repeats it; a match finishes the
            // screen with RESULT_CANCELED.
            if (intent.getAction().equals("weixin_back")) {
                finishWithResult(RESULT_CANCELED);
            }
        }
    }

    private class SilentShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and an active login are required; a share broadcast while logged out
            // is ignored.
            if (intent.getAction().equals("com.baidu.intent.action.SILENT_SHARE") && SapiAccountManager.getInstance().isLogin()) {
                onSilentLogin();
            }
        }
    }

}
