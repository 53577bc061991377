// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No payment is made.
package com.baidu.wallet.api;

/** Hears how a sign-in the wallet asked for ended. */
public interface ILoginBackListener {
    void onSuccess(int statusCode, String message);

    void onFail(int statusCode, String message);
}
