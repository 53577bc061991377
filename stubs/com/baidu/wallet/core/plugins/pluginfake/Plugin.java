// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;

/** A screen of the wallet run inside a proxy activity, which hands it the activity's events. */
public class Plugin {
    private BaseWalletProxyActivity activity;

    public void attach(BaseWalletProxyActivity activity) {
        this.activity = activity;
    }

    public BaseWalletProxyActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public Dialog onCreateDialog(int id) {
        return null;
    }

    public void onPrepareDialog(int id, Dialog dialog) {
    }
}
