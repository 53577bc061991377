// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.plugins.pluginproxy;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/** The activity that hosts a wallet plugin. */
public class BaseWalletProxyActivity extends FragmentActivity {

    public FragmentManager getPluginSupportFragmentManager() {
        return getSupportFragmentManager();
    }
}
