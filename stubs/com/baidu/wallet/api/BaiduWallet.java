// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No payment is made.
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;

/** The wallet's entry point; it asks the app's listener about sign-in. */
public class BaiduWallet {
    private static final BaiduWallet INSTANCE = new BaiduWallet();

    private IWalletListener listener;
    private Domain passDomain;

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    public void initWallet(IWalletListener listener, Context context) {
        this.listener = listener;
    }

    public void setPassDomain(Domain domain) {
        passDomain = domain;
    }

    public boolean isLogin() {
        return listener != null && listener.isLogin();
    }

    public void login(ILoginBackListener callback) {
        if (listener != null) {
            listener.login(callback);
        }
    }

    public void handlerWalletError(int errNo) {
        if (listener != null) {
            listener.handlerWalletError(errNo);
        }
    }
}
