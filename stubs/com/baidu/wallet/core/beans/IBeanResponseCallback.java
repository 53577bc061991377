// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.beans;

/** Told how a bean's request ended. */
public interface IBeanResponseCallback {
    void handleResponse(int beanId, Object response, String message);

    void handleFailure(int beanId, int errorCode, String message);
}
