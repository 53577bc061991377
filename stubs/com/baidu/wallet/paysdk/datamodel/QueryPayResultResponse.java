// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.paysdk.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

/** The server's answer about a payment. */
public class QueryPayResultResponse implements IBeanResponse {

    @Override
    public boolean checkResponseValidity() {
        return true;
    }

    @Override
    public void storeResponse(Context context) {
    }
}
