/*
 * SMS screen for the personal wallet section: it keeps the base activity's behaviour, but
 * getController always returns a new PersonalSmsController and ignores bizId.
 */
package com.baidu.wallet.personal;

import com.baidu.wallet.paysdk.sms.controller.SmsController;
import com.baidu.wallet.paysdk.ui.WalletSmsActivity;
import com.baidu.wallet.personal.controller.PersonalSmsController;

public class PersonWalletSmsActivity extends WalletSmsActivity {
    @Override
    public SmsController getController(int bizId) {
        return new PersonalSmsController();
    }
}
