// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core;

import android.content.Context;

public class DebugConfig {
    private static DebugConfig instance;

    public static synchronized DebugConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DebugConfig();
        }
        return instance;
    }

    /** The wallet server; a setting would point it at a test host, none is set here. */
    public String getWalletHttpsHost() {
        return "https://localhost";
    }
}
