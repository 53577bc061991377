/*
 * Connects the wallet SDK to the app's account session. The wallet asks it whether the user is
 * logged in and for the login token, stoken and login data, and calls login to open the app's
 * login screen. Answers are read from the SAPI account session on each call rather than cached.
 * Only the first init call registers an instance with the wallet, and loginListener is static, so
 * all instances share it.
 */
package com.baidu.image.pagination;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 账户登录监听
 */
public class WalletLoginListener implements IWalletListener {
    /**
     * The latest listener passed to login; each call overwrites it.
     */
    private static ILoginBackListener loginListener;
    private static boolean initialized = false;

    /**
     * Only the first call takes effect: it registers a new listener instance with the wallet and
     * selects the online pass domain.
     */
    public static void init(Context context){
        if (!initialized) {
            WalletLoginListener listener = new WalletLoginListener();
            BaiduWallet.getInstance().initWallet(
                    listener, context);
            BaiduWallet.getInstance().setPassDomain(Domain.DOMAIN_ONLINE);
            initialized = true;
        }
    }

    @Override
    public boolean realizeStartPage() {
        return false;
    }

    @Override
    public boolean isLogin() {
        // Login status here comes from the app's user manager reporting a normal user, not from
        // the SAPI session.
        return UserManager.getInstance().isNormalUser();
    }

    @Override
    public String getLoginToken() {
        // Returns the session's bduss, or an empty string when the user is not logged in, the
        // session is null or its bduss is empty.
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        String bduss = "";
        if (SapiAccountManager.getInstance().isLogin() && sapiAccount != null) {
            if (!TextUtils.isEmpty(sapiAccount.bduss)) {
                bduss = sapiAccount.bduss;
            }
        }
        return bduss;
    }

    @Override
    public String getLoginStoken(String tplName) {
        return fetchStoken(tplName);
    }

    @Override
    public int getLoginType() {
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (SapiAccountManager.getInstance().isLogin() && sapiAccount != null) {
            if (sapiAccount.getAccountType() != null) {
            }
        }
        return 0;
    }

    @Override
    public Map getLoginData(String tplName) {
        // The map stays empty unless the user is logged in with a session. In that case it carries
        // the uid, bduss, display name, account type "0" and a freshly fetched stoken, which may
        // be null.
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        Map loginDataMap = new HashMap();
        if (SapiAccountManager.getInstance().isLogin() && sapiAccount != null) {
            loginDataMap.put("pass_uid", sapiAccount.uid);
            loginDataMap.put("pass_bduss", sapiAccount.bduss);
            loginDataMap.put("pass_display_name", sapiAccount.username);
            loginDataMap.put("pass_account_type", "0");
            loginDataMap.put("pass_stoken", fetchStoken(tplName));
        }
        return loginDataMap;
    }

    /**
     * Asks the SAPI account service for the stoken of one template, using the session's bduss, and
     * reads it from the returned map. Returns null when there is no service, no map comes back,
     * the template is not in the map, or the call throws; a thrown exception is logged.
     */
    private String fetchStoken(String tpl) {
        // 账号登录auth接口获取stoken
        final String bduss = SapiAccountManager.getInstance().getSession("bduss");
        SapiAccountService accountService =
                SapiAccountManager.getInstance().getAccountService();
        String stoken = null;
        if (accountService != null) {
            final List<String> tplRequests = new LinkedList<String>();
            tplRequests.add(tpl);

            Map<String, String> tokens;
            // The callback goes along with the request, but the value returned here comes from the
            // call's return map.
            TplStokenCallback callback = new TplStokenCallback(this);
            try {
                tokens = accountService.getTplStoken(callback, bduss, tplRequests);
                if (tokens != null) {
                    stoken = tokens.get(tpl);
                }
            } catch (Exception e) {
                Logger.errorWithStack("STOKEN exception", e);
            }

        }

        return stoken;
    }

    @Override
    public void login(ILoginBackListener listener) {
        // Stores the wallet's listener and opens the app's login screen.
        setLoginListener(listener, null);
    }

    @Override
    public void startPage(String s) {
    }

    @Override
    public void onLoginChanaged(Context context, Map map) {

    }

    @Override
    public void handlerWalletError(int errNo) {
        // Logs the error number and a stack trace, then posts a fixed toast that reads "login
        // state error".
        LogUtil.logd("handlerWalletError=" + errNo);
        LogUtil.traces();
        String msg = "登录状态错误";
        UiUtils.postShowToast(msg);
    }

    public void setLoginListener(ILoginBackListener listener, String displayName) {
        loginListener = listener;
        UiUtils.gotoLogin();
    }
}
