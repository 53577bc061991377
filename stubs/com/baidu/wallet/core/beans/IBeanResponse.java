// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.beans;

import android.content.Context;

/** A response of the wallet server, parsed into fields. */
public interface IBeanResponse {
    boolean checkResponseValidity();

    void storeResponse(Context context);
}
