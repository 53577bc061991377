// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

import android.content.Context;

/** The older account entry point: the same session as SapiAccountManager. */
public class BDAccountManager {
    private static final BDAccountManager INSTANCE = new BDAccountManager();

    private SapiConfig config;
    private SapiAccountManager.ReceiveShareListener firstInstallLoginShareListener;

    public static BDAccountManager getInstance() {
        return INSTANCE;
    }

    public void initial(Context context, SapiConfig config) {
        this.config = config;
    }

    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public void logout() {
        SapiAccountManager.getInstance().logout();
    }

    /** Heard when a sign-in shared by another app is found on first start; none is shared here. */
    public void setFirstInstallLoginShareListener(SapiAccountManager.ReceiveShareListener listener) {
        firstInstallLoginShareListener = listener;
    }
}
