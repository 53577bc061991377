// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.paysdk.ui;

import android.app.Activity;

import com.baidu.wallet.paysdk.sms.controller.SmsController;

/** The screen where an SMS code is typed; its controller comes from the subclass. */
public abstract class WalletSmsActivity extends Activity {

    public abstract SmsController getController(int bizId);
}
