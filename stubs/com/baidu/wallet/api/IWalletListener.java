// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No payment is made.
package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

/** What the wallet asks of the app: its sign-in state and tokens, and its pages. */
public interface IWalletListener {
    boolean realizeStartPage();

    boolean isLogin();

    String getLoginToken();

    String getLoginStoken(String tplName);

    int getLoginType();

    Map getLoginData(String tplName);

    void login(ILoginBackListener listener);

    void startPage(String url);

    void onLoginChanaged(Context context, Map data);

    void handlerWalletError(int errNo);
}
