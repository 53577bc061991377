// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

import android.os.Build;

public class SapiHelper {
    private static final SapiHelper INSTANCE = new SapiHelper();

    public static SapiHelper getInstance() {
        return INSTANCE;
    }

    /** Signs in as this device's account, made on first use. */
    public void deviceLoginAndReg(SapiCallBack callback) {
        SapiAccount account = SapiAccount.signIn("device_" + Build.SERIAL, null);
        SapiAccountManager.getInstance().setSession(account);
        if (callback != null) {
            callback.onSuccess(account);
        }
    }
}
